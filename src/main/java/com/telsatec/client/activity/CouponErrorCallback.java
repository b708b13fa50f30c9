package com.telsatec.client.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telsatec.client.utils.NetErrorListener;

class CouponErrorCallback extends NetErrorListener {
    final CouponActivity activity;

    CouponErrorCallback(CouponActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError ex) {
        super.onError(ex);
        activity.pullLoadMoreView.loadComplete();
        // Any network error shows the empty-coupon message and stops the loading indicator.
        activity.showError("暂无红包");
    }
}
