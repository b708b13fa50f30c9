package com.telsatec.client.fragment;

import android.content.Context;

import com.telsatec.client.R;
import com.telsatec.client.utils.NetErrorListener;

/**
 * Network error handler for the product list.
 */
class ProductListErrorListener extends NetErrorListener
{
    final ProductListFragment owner;

    ProductListErrorListener(ProductListFragment fragment, Context context)
    {
        super(context);
        owner = fragment;
    }

    @Override
    public void onError(com.android.volley.VolleyError error)
    {
        super.onError(error);
        owner.stopLoading();
        setErrorMessage(owner.getString(R.string.net_error));
        // The full error view is shown only on the first page; later pages keep the items already
        // loaded, and the failed page is asked for again on the next load-more.
        if (owner.pageNo == 1)
        {
            owner.showError(owner.getString(R.string.net_error));
        }
        else
        {
            owner.pageNo--;
        }
    }
}
