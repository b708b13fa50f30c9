package com.telsatec.client.activity;

import android.content.Context;

import com.telsatec.client.utils.NetErrorListener;

    /**
     * Always ends loading and shows the empty-state message on any network error, even if records
     * are already listed.
     */
    class FundDetailErrorCallback  extends NetErrorListener {
        final FundDetailActivity activity;

        FundDetailErrorCallback(FundDetailActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onError(com.android.volley.VolleyError errorEvent) {
            super.onError(errorEvent);
            activity.pullLoadMoreView.loadComplete();
            activity.showError("您还没有资金动向");
        }
    }
