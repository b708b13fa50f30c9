/*
 * Success handler for the debt-list request. After the base ProgressListener handling, it appends
 * the returned rows to the activity's shared list and redraws. If the response or its results are
 * null or empty, it shows an empty message instead.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.core.util.check.CollectionHelper;
import com.velrolin.event.response.CreditAssignListResponse;
import com.telsatec.client.utils.ProgressListener;

/**
 * Fills the transfer list, or shows that none is listed.
 */
class DebtListCallback extends ProgressListener<CreditAssignListResponse> {
    final DebtListActivity activity;

    DebtListCallback(DebtListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(CreditAssignListResponse response) {
        // The base handling runs first, before the response is checked, even when the response is
        // null.
        super.onSuccess(response);
        if (response != null && !CollectionHelper.isEmpty(response.getResults())) {
            // Appends rather than replaces, so each successful call adds its rows after those
            // already shown.
            activity.debts.addAll(response.getResults());
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.showError("暂无债权转让");
        }
    }
}
