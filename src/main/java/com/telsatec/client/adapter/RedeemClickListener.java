/*
 * Builds a CouponRedeemRequest from the current user id and the coupon id, expecting a Boolean
 * reply. It attaches success and error handlers that both hold this listener, then hands the
 * request to the activity's request manager.
 */
package com.telsatec.client.adapter;

import android.view.View;

import com.velrolin.entity.Coupon;
import com.velrolin.event.request.CouponRedeemRequest;
import com.telsatec.client.utils.AppLog;

/**
 * Sends the redeem request for one coupon. It keeps the coupon so the success handler can remove
 * that entry.
 */
class RedeemClickListener implements View.OnClickListener {
    final CouponAdapter adapter;
    final Coupon coupon;

    RedeemClickListener(CouponAdapter adapter, Coupon coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View view) {
        // The user id is read at tap time from the activity's user store, not captured at bind
        // time.
        CouponRedeemRequest request = new CouponRedeemRequest(this.adapter.activity.getUserStore().getUserId(), this.coupon.getId(), Boolean.class);
        AppLog.logRequest(request);
        request.setListener(new RedeemSuccessListener(this, this.adapter.activity));
        // Both handlers get the activity as their context.
        request.setErrorlistener(new RedeemErrorListener(this, this.adapter.activity));
        this.adapter.activity.requestManager.dispatch(4, request, false, true);
    }
}
