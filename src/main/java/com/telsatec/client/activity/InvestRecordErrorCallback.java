package com.telsatec.client.activity;

import android.content.Context;

import com.telsatec.client.utils.NetErrorListener;

/**
 * Stops loading on any network error. A failed later page is asked for again on the next
 * load-more, and the "no investments" message shows only while the list is empty.
 */
class InvestRecordErrorCallback  extends NetErrorListener {
    final InvestRecordActivity activity;

    InvestRecordErrorCallback(InvestRecordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        super.onError(error);
        activity.pullLoadMoreView.loadComplete();
        if (activity.pageIndex > 1) {
            activity.pageIndex -= 1;
        }
        if (activity.investList.size() == 0) {
            activity.showError("您目前尚未投资");
        }
    }
}
