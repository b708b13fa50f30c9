/*
 * Handles one page of coupon results: a first page replaces the listed coupons, later pages are
 * appended, and an empty page leaves the list as it is.
 */
package com.telsatec.client.activity;

import android.content.Context;
import android.view.View;

import com.velrolin.event.response.CouponListResponse;
import com.telsatec.client.utils.ProgressListener;

class CouponPageCallback extends ProgressListener<CouponListResponse> {
    final CouponActivity activity;

    CouponPageCallback(CouponActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(CouponListResponse result) {
        // Load-more is marked complete first, so the pull indicator stops even when the page turns
        // out empty.
        activity.pullLoadMoreView.loadComplete();
        super.onSuccess(result);
        if (result != null && result.getData().getResults() != null
                && result.getData().getResults().size() > 0) {
            // Example: page 1 with 10 coupons replaces the list; page 2 with 10 more then brings
            // it to 20.
            if (activity.page == 1) {
                activity.coupons.clear();
            }
            activity.coupons.addAll(result.getData().getResults());
            activity.errorView.setVisibility(View.GONE);
            activity.couponAdapter.setCoupons(activity.coupons);
            activity.couponAdapter.notifyDataSetChanged();
        } else {
            if (activity.coupons.size() == 0) {
                activity.showError("暂无红包");
            }
        }
    }
}
