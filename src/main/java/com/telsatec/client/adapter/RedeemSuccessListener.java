package com.telsatec.client.adapter;

import android.content.Context;

import com.telsatec.client.utils.ProgressListener;

/**
 * Handles the redeem reply. A true result removes the coupon at the saved position; false only
 * shows a retry toast.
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
            // The position was fixed at bind time, so it is only correct if the list has not
            // changed since.
            this.holder.adapter.coupons.remove(this.holder.position);
            this.holder.adapter.notifyDataSetChanged();
            this.holder.adapter.listener.onCouponRedeemed();
        } else {
            this.holder.adapter.activity.showToast("兑换出错，请重试");
        }

    }
}
