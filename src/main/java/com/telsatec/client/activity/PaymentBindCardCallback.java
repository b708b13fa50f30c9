/*
 * Handles the card-binding response inside PaymentActivity. Success data is encoded by
 * encodeParams and posted back through postParams, while an empty encoding or a failed response
 * ends in a toast.
 */
package com.telsatec.client.activity;

import android.content.Context;
import android.text.TextUtils;

import com.velrolin.event.response.HuiFuResponse;
import com.telsatec.client.utils.ProgressListener;

class PaymentBindCardCallback extends ProgressListener<HuiFuResponse> {
    final PaymentActivity activity;

    PaymentBindCardCallback(PaymentActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HuiFuResponse huiFuResponse) {
        super.onSuccess(huiFuResponse);
        if (huiFuResponse.isSuccess()) {
            //成功
            String params = activity.encodeParams(huiFuResponse.getData());
            // An empty encoding ends with a data-error toast, and nothing is posted.
            if (!TextUtils.isEmpty(params)) {
                activity.postParams(params);
            } else {
                activity.showToast("数据解析错误");
            }
        } else {
            //失败
            activity.showToast(huiFuResponse.getErrorMessage());
        }
    }
}
