package com.telsatec.client.fragment;

import android.content.Context;

import com.telsatec.client.utils.NetErrorListener;

/**
 * Fund error handler that clears the same progress state as a success would.
 */
class FundErrorListener extends NetErrorListener {
    final AccountFragment owner;
    final boolean refreshing;

    FundErrorListener(AccountFragment settingfragment, Context mContext, boolean showProgress) {
        super(mContext);
        this.owner = settingfragment;
        refreshing = showProgress;
    }

    @Override
    public void a(com.android.a.x error) {
        super.a(error);

        if (refreshing)
            owner.activity.hideLoading();

        owner.refreshLayout.setRefreshing(false);
    }
}
