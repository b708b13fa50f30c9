package com.telsatec.client.fragment;

import android.content.Context;

import com.velrolin.model.BorrowUserInfo;
import com.telsatec.client.utils.ProgressListener;

/**
 * Shows borrower info on success. A null body shows a toast and closes the activity.
 */
class UserInfoCallback extends ProgressListener<BorrowUserInfo> {
    final ProductDetailFragment fragment;

    UserInfoCallback(ProductDetailFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BorrowUserInfo borrowUserInfo) {
        // super.onSuccess runs first so the base listener can finish its progress handling before the UI
        // changes.
        super.onSuccess(borrowUserInfo);
        if (borrowUserInfo != null) {
            fragment.showUserInfo(borrowUserInfo);
        } else {
            //"获取信息失败"
            fragment.activity.showToast("\u83b7\u53d6\u4fe1\u606f\u5931\u8d25");
            // Without data the tab has nothing to show, so the whole activity is closed.
            fragment.activity.finish();
        }
    }

}
