/*
 * Success listener for the repayment plan, which arrives as a raw string. The first character
 * after "data": chooses the model: an object means ProductDetailPlanResponse, anything else means
 * the debt entry list. Both paths pass a list of RepaymentsBean to showRepayments.
 */
package com.telsatec.client.fragment;

import android.content.Context;

import com.velrolin.event.response.ProductDetailDebtPlanResponse;
import com.velrolin.event.response.ProductDetailPlanResponse;
import com.velrolin.event.response.RepaymentsBean;
import com.google.gson.Gson;
import com.telsatec.client.utils.ProgressListener;
import com.android.core.utils.text.TextHelper;

import java.util.ArrayList;
import java.util.List;

class PlanCallback extends ProgressListener<String> {
    final ProductDetailFragment fragment;

    PlanCallback(ProductDetailFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        // Spaces are stripped so that both "data": and "data" : match; only spaces go, so a tab or
        // line break after the colon becomes the probe character and selects the list branch.
        if (!TextHelper.isBlank(response) && response.replaceAll(" ", "").contains("\"data\":")) {
            Gson gson = new Gson();
                //去掉空格后按 data 字段的首字符判断返回结构
            String res = response.replaceAll(" ", "");
            int firstIndex = res.indexOf("\"data\":");

            // Example: for {"data":[...]} the index of "data": is 1 and its length is 7, so the
            // one-character substring at index 8 is "[", which picks the debt branch.
            String dataFirstChar = res.substring(firstIndex + "\"data\":".length(), firstIndex + "\"data\":".length() + 1);

            if (dataFirstChar.equals("{")) {
                //标
                ProductDetailPlanResponse planResponse = gson.fromJson(res,
                        new PlanResponseType(this).getType());

                fragment.showRepayments(planResponse.getData().getRepayments());
            } else {
                //债权
                ProductDetailDebtPlanResponse planResponse = gson.fromJson(res, new DebtPlanResponseType(this).getType());

                List<RepaymentsBean> repayments = new ArrayList<>();

                // Each debt entry contributes its single repayment, giving showRepayments the same
                // list shape as the object branch.
                for (ProductDetailDebtPlanResponse.DataBean data : planResponse.getData()) {
                    RepaymentsBean repayment = data.getRepayment();
                    repayments.add(repayment);
                }

                fragment.showRepayments(repayments);

            }
        } else {
            // A blank body, or one without data, shows a failure toast and closes the activity.
            fragment.activity.showToast("\u83b7\u53d6\u4fe1\u606f\u5931\u8d25");
            fragment.activity.finish();
        }

    }
}
