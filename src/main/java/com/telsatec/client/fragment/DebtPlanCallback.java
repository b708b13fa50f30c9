/*
 * Success listener for the debt repayment plan: non-empty data goes to showDebtPlan, while a null
 * response or empty data shows a toast and finishes the host activity.
 */
package com.telsatec.client.fragment;

import android.content.Context;

import com.android.core.util.check.CollectionHelper;
import com.velrolin.event.response.ProductDetailDebtPlanResponse;
import com.telsatec.client.utils.ProgressListener;

class DebtPlanCallback extends ProgressListener<ProductDetailDebtPlanResponse> {

    final ProductDetailFragment fragment;

    DebtPlanCallback(ProductDetailFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ProductDetailDebtPlanResponse response) {
        // Base handling runs before the branch, so it happens on both outcomes.
        super.onSuccess(response);
        if (response != null && !CollectionHelper.isEmpty(response.getData())) {
            fragment.showDebtPlan(response.getData());
        } else {
            //获取没有成功
            fragment.activity.showToast("\u83b7\u53d6\u4fe1\u606f\u5931\u8d25");
            fragment.activity.finish();
        }
    }
}
