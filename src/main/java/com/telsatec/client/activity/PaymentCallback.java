/*
 * On a successful gateway response, encodes its data into a parameter string and posts it through
 * the payment screen. An empty string shows a data-parse error, and an unsuccessful response shows
 * the server's error message.
 */
package com.telsatec.client.activity;

import android.content.Context;
import android.text.TextUtils;

import com.velrolin.event.response.HuiFuResponse;
import com.telsatec.client.utils.ProgressListener;


  class PaymentCallback extends ProgressListener<HuiFuResponse>
  {
    PaymentCallback(PaymentActivity activity, Context context)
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
      else
      {
        this.activity.showError(response.getErrorMessage());
      }
    }
  }
