package com.telsatec.client.adapter;

import android.content.Context;

import com.telsatec.client.utils.ProgressListener;

/**
 * Handles the redeem reply. A true result removes the redeemed coupon; false only shows a retry
 * toast.
 */
class RedeemSuccessListener extends ProgressListener<Boolean> {
    final RedeemClickListener holder;

    RedeemSuccessListener(RedeemClickListener holder, Context context) {
        super(context);
        this.holder = holder;
    }

    @Override
    public void onSuccess(Boolean success) {
        if(success.booleanValue()) {
            this.holder.adapter.activity.showToast("兑换成功");
            // Removed by the coupon itself: the position fixed at bind time is stale once another
            // reply has changed the list.
            this.holder.adapter.coupons.remove(this.holder.coupon);
            this.holder.adapter.notifyDataSetChanged();
            this.holder.adapter.listener.onCouponRedeemed();
        } else {
            this.holder.adapter.activity.showToast("兑换出错，请重试");
        }

    }
}
