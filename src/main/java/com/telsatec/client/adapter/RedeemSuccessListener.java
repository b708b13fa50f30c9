package com.telsatec.client.adapter;

import android.content.Context;

import com.telsatec.client.utils.ProgressListener;

/**
 * Handles the redeem reply. A true result removes the redeemed coupon; false only shows a retry
 * toast.
 */
class RedeemSuccessListener extends ProgressListener<Boolean> {
    final RedeemClickListener clickListener;

    RedeemSuccessListener(RedeemClickListener clickListener, Context context) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(Boolean success) {
        if(success.booleanValue()) {
            this.clickListener.adapter.activity.showToast("兑换成功");
            // Removed by the coupon itself: the position fixed at bind time is stale once another
            // reply has changed the list.
            this.clickListener.adapter.coupons.remove(this.clickListener.coupon);
            this.clickListener.adapter.notifyDataSetChanged();
            this.clickListener.adapter.listener.onCouponRedeemed();
        } else {
            this.clickListener.adapter.activity.showToast("兑换出错，请重试");
        }

    }
}
