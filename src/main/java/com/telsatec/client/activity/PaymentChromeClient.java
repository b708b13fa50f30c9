/*
 * Forwards the web page's loading progress to the payment activity and logs it.
 */
package com.telsatec.client.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telsatec.client.utils.AppLog;

  class PaymentChromeClient extends WebChromeClient
  {
    PaymentChromeClient(PaymentActivity activity)
    {
      this.activity = activity;
    }

    final PaymentActivity activity;

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
      // WebView reports 0 to 100 and Activity.setProgress takes 0 to 10000, so the value is scaled
      // by 100; 50 becomes 5000.
      this.activity.setProgress(newProgress * 100);
        AppLog.info("PaymentActivity", "progress:" + newProgress);
    }
  }
