/*
 * Handles the coupon-list response for the invest screen. When the server returns a non-empty
 * list, it stores the coupons on the activity and builds a cancelable ChooseCouponDialog without
 * showing it.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.core.util.check.CollectionHelper;
import com.velrolin.event.response.ChooseCouponListResponse;
import com.telsatec.client.dialog.ChooseCouponDialog;
import com.telsatec.client.utils.ProgressListener;

class CouponListCallback extends ProgressListener<ChooseCouponListResponse> {
    final ProductInvestActivity activity;

    CouponListCallback(ProductInvestActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChooseCouponListResponse coupons) {
        super.onSuccess(coupons);
        // A null or empty list leaves couponDialog and coupons as they were.
        if (coupons != null && coupons.getData() != null && !CollectionHelper.isEmpty(coupons.getData())) {
            activity.couponDialog = new ChooseCouponDialog(activity);
            activity.coupons = coupons.getData();
            activity.couponDialog.setCancelable(true);
            activity.couponDialog.setCanceledOnTouchOutside(true);
        }
    }
}
