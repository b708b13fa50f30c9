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
        // A failed later page is asked for again on the next load-more; the empty-coupon message
        // shows only while no coupon is listed.
        if (activity.page > 1) {
            activity.page -= 1;
        }
        if (activity.coupons.size() == 0) {
            activity.showError("暂无红包");
        }
    }
}
