/*
 * Handles the bank card sync reply. A reply marked successful starts a silent statistics reload so
 * the card count updates; any other reply shows a sync-failure toast.
 */
package com.telsatec.client.fragment;

import android.content.Context;

import com.velrolin.event.ApiResponse;
import com.telsatec.client.utils.AppLog;
import com.telsatec.client.utils.ProgressListener;

class SyncBankCardListener extends ProgressListener<ApiResponse> {
    final AccountFragment owner;

    SyncBankCardListener(AccountFragment fragment, Context context) {
        super(context);
        this.owner = fragment;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);

        // An empty reply counts as a failed sync.
        if (response != null && response.isSuccess())
            owner.loadStatics(false);
        else
            owner.activity.showToast("同步银行卡失败");

        AppLog.verbose("sync", "同步银行卡失败");
    }
}
