/*
 * Handles a successful page of fund-movement records. It ends the pull or load-more spinner,
 * merges the page into the activity's records list and refreshes the adapter. If the response
 * holds nothing and no record is listed yet, it shows the empty-state message instead.
 */
package com.telsatec.client.activity;

import android.content.Context;
import android.view.View;

import com.velrolin.event.response.FundDetailRecordResponse;
import com.telsatec.client.utils.ProgressListener;

class FundDetailRecordCallback extends ProgressListener<FundDetailRecordResponse> {

    final FundDetailActivity activity;

    FundDetailRecordCallback(FundDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(FundDetailRecordResponse response) {
        super.onSuccess(response);

        activity.pullLoadMoreView.loadComplete();
        if (response != null && response.getResults() != null && response.getResults().size() > 0) {
            // Page 1 is a refresh, so old rows are dropped first; later pages append. Example:
            // page 2 with 10 results after 10 listed rows gives 20 rows.
            if (activity.page == 1) {
                activity.records.clear();
            }
            activity.records.addAll(response.getResults());
            activity.errorView.setVisibility(View.GONE);
            activity.recordAdapter.setLogs(activity.records);
            activity.recordAdapter.notifyDataSetChanged();
        } else {
            // An empty later page leaves the rows already listed on screen.
            if (activity.records == null
                    || activity.records.isEmpty()) {
                activity.showError("您还没有资金动向");
            }
        }
    }


}
