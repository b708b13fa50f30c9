/*
 * After the base network-error handling, tells the payment screen to show an error with an empty
 * message.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telsatec.client.utils.NetErrorListener;

  class PaymentErrorCallback extends NetErrorListener
  {
    PaymentErrorCallback(PaymentActivity activity, Context context)
    {
      super(context);
      this.activity = activity;
    }

    final PaymentActivity activity;

    @Override
    public void onError(VolleyError error)
    {
      super.onError(error);
      this.activity.showError("");
    }
  }
