/*
 * Network error handler for the invest screen's coupon request. It only delegates to
 * NetErrorListener's default handling.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telsatec.client.utils.NetErrorListener;

class InvestCouponErrorCallback extends NetErrorListener {
    final ProductInvestActivity activity;

    InvestCouponErrorCallback(ProductInvestActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
    }
}
