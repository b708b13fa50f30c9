/*
 * Handles a failed fund request. The base listener deals with the error first, then the loading
 * dialog is dismissed only if this request opened one, and the pull-to-refresh spinner is stopped
 * in every case so it never keeps spinning.
 */
package com.telsatec.client.fragment;

import android.content.Context;

import com.telsatec.client.utils.NetErrorListener;

class FundErrorListener extends NetErrorListener {
    final AccountFragment owner;
    final boolean refreshing;

    FundErrorListener(AccountFragment fragment, Context context, boolean showProgress) {
        super(context);
        this.owner = fragment;
        refreshing = showProgress;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        super.onError(error);

        if (refreshing)
            owner.activity.dismissLoading();

        owner.refreshLayout.setRefreshing(false);
    }
}
