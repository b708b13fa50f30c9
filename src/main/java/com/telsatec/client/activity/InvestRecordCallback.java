/*
 * Handles a successful page of investment records. It stops the loading spinner, then merges the
 * results into the activity's investList and redraws the adapter. If the response is empty and
 * nothing is listed yet, it shows the no-investment message instead.
 */
package com.telsatec.client.activity;

import android.content.Context;
import android.view.View;

import com.velrolin.event.response.InvestRecordResponse;
import com.telsatec.client.utils.ProgressListener;

class InvestRecordCallback  extends ProgressListener<InvestRecordResponse> {
    final InvestRecordActivity activity;

    InvestRecordCallback(InvestRecordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(InvestRecordResponse response) {
        super.onSuccess(response);

        activity.pullLoadMoreView.loadComplete();
        if (response != null && response.getResults() != null && response.getResults().size() > 0) {
            // Any pageIndex of 1 or below counts as a refresh and clears old rows before adding
            // the new ones.
            if (activity.pageIndex <= 1) {
                activity.investList.clear();
            }
            activity.investList.addAll(response.getResults());
            activity.errorView.setVisibility(View.GONE);

            activity.adapter.setRecords(activity.investList);
            activity.adapter.notifyDataSetChanged();
        } else {
            if (activity.investList.size() == 0){
                activity.showError("您目前尚未投资");
            }
        }
    }
}
