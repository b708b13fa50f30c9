package com.telsatec.client.activity;

import android.content.Context;

import com.telsatec.client.utils.NetErrorListener;

/**
 * Always stops loading and shows the "no investments" message on any network error.
 */
class InvestRecordErrorCallback  extends NetErrorListener {
    final InvestRecordActivity activity;

    InvestRecordErrorCallback(InvestRecordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(com.android.volley.VolleyError errorEvent) {
        super.onError(errorEvent);
        activity.pullLoadMoreView.loadComplete();
        activity.showError("您目前尚未投资");
    }
}
