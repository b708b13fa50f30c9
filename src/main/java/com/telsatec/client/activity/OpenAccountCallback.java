package com.telsatec.client.activity;

import android.content.Context;
import android.text.TextUtils;

import com.velrolin.event.response.HuiFuResponse;
import com.telsatec.client.utils.ProgressListener;

  class OpenAccountCallback extends ProgressListener<HuiFuResponse>
  {
    OpenAccountCallback(OpenAccountActivity activity, Context context)
    {
      super(context);
      this.activity = activity;
    }

    final OpenAccountActivity activity;

    @Override
    public void onSuccess(HuiFuResponse response)
    {
      super.onSuccess(response);
      // With success, the query from the data goes to the gateway through the payment screen's
      // first-run open-account mode; an empty query shows a parse error.
      if (response.isSuccess())
      {
        String query = PaymentActivity.encodeParams(response.getData());
        if (TextUtils.isEmpty(query))
          this.activity.showError("数据解析错误");
        else
          PaymentActivity.startDebtWithParams(this.activity, query, 8);
      }
      else
      {
        // A failed response shows the server's error message.
        this.activity.showError(response.getErrorMessage());
      }
    }
  }
