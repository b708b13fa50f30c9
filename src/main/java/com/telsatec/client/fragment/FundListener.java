/*
 * Handles the fund reply. It closes the dialog this request opened and stops the spinner, then
 * stores the fund and redraws the balance. A null reply only shows a failure toast and leaves the
 * last fund in place.
 */
package com.telsatec.client.fragment;

import android.content.Context;

import com.velrolin.model.UserFund;
import com.telsatec.client.utils.ProgressListener;

class FundListener extends ProgressListener<UserFund> {
    final AccountFragment owner;
    final boolean refreshing;

    FundListener(AccountFragment fragment, Context context, boolean showProgress) {
        super(context);
        this.owner = fragment;
        refreshing = showProgress;
    }

    @Override
    public void onSuccess(UserFund fund) {
        super.onSuccess(fund);

        if (refreshing)
            owner.activity.dismissLoading();

        owner.refreshLayout.setRefreshing(false);

        if (fund != null) {
            owner.fund = fund;
            owner.refreshInfo();
            // The statistics load is started only from here, so it always runs after a successful
            // fund load and never in parallel with it.
            owner.loadStatics(false);
        } else
            owner.activity.showToast("获取信息失败");
    }
}
