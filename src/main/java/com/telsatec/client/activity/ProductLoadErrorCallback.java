/*
 * Network error handler for the product load. After the default handling, it closes the product
 * screen.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telsatec.client.utils.NetErrorListener;

class ProductLoadErrorCallback extends NetErrorListener {
    final ProductDetailActivity activity;

    ProductLoadErrorCallback(ProductDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        activity.finish();
    }
}
