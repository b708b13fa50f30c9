/*
 * Handles the statistics reply by storing it on the fragment and redrawing the profit, principal
 * and count views. A null reply shows a failure toast and keeps the old statistics. The spinner is
 * not touched here because the fund listener has already stopped it.
 */
package com.telsatec.client.fragment;

import android.content.Context;

import com.velrolin.model.StaticsInvest;
import com.telsatec.client.utils.AppLog;
import com.telsatec.client.utils.ProgressListener;

class StaticsListener extends ProgressListener<StaticsInvest> {
    final AccountFragment owner;

    StaticsListener(AccountFragment fragment, Context context) {
        super(context);
        this.owner = fragment;
    }

    @Override
    public void onSuccess(StaticsInvest invest) {
        super.onSuccess(invest);

        AppLog.verbose("request", "end");
        if (invest != null) {
            owner.investStatics = invest;
            owner.refreshInfo();
        } else
            owner.activity.showToast("获取信息失败");
    }
}
