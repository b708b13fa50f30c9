/*
 * Handles the debt-detail response for the product screen. It checks the first tab of the radio
 * group and renders the detail; a null body shows a toast and closes the screen.
 */
package com.telsatec.client.activity;

import android.content.Context;
import android.widget.RadioButton;

import com.velrolin.model.LoanDebtDetail;
import com.telsatec.client.utils.ProgressListener;

class ProductDebtCallback extends ProgressListener<LoanDebtDetail> {
    final ProductDetailActivity activity;

    ProductDebtCallback(ProductDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoanDebtDetail debtDetail) {
        super.onSuccess(debtDetail);
        if (debtDetail != null) {
            // Assumes the radio group's first child exists and is a RadioButton.
            RadioButton firstTab = (RadioButton) activity.radioGroup.getChildAt(0);
            firstTab.setChecked(true);
            activity.showDebtDetail(debtDetail);
        } else {
            activity.showToast("获取信息失败");
            activity.finish();
        }
    }
}
