/*
 * When the gateway reports success, encodes the response data into a parameter string for the
 * payment screen to post. An empty string shows a data-parse error, and a failed response shows
 * the server's error message.
 */
package com.telsatec.client.activity;

import android.content.Context;
import android.text.TextUtils;

import com.velrolin.event.response.HuiFuResponse;
import com.telsatec.client.utils.ProgressListener;


  class PaymentResponseCallback extends ProgressListener<HuiFuResponse>
  {
    PaymentResponseCallback(PaymentActivity activity, Context context)
    {
      super(context);
      this.activity = activity;
    }

    final PaymentActivity activity;

    @Override
    public void onSuccess(HuiFuResponse response)
    {
      super.onSuccess(response);
      if (response.isSuccess())
      {
        String params = this.activity.encodeParams(response.getData());
        if (!TextUtils.isEmpty(params))
          this.activity.postParams(params);
        else
          this.activity.showError("数据解析错误");
      }
      else {
        this.activity.showError(response.getErrorMessage());
      }
    }
  }
