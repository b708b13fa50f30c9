package com.telsatec.client.activity;

import android.content.Context;

import com.telsatec.client.utils.NetErrorListener;

    /**
     * Ends loading on any network error. A failed later page is asked for again on the next
     * load-more, and the empty-state message shows only while no record is listed.
     */
    class FundDetailErrorCallback  extends NetErrorListener {
        final FundDetailActivity activity;

        FundDetailErrorCallback(FundDetailActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onError(com.android.volley.VolleyError error) {
            super.onError(error);
            activity.pullLoadMoreView.loadComplete();
            if (activity.page > 1) {
                activity.page -= 1;
            }
            if (activity.records.isEmpty()) {
                activity.showError("您还没有资金动向");
            }
        }
    }
