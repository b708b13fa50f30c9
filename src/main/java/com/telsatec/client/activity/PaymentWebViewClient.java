/*
 * Payment web view client that cancels the load on any SSL certificate error, so a page with an
 * invalid certificate is not shown.
 */
package com.telsatec.client.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

class PaymentWebViewClient extends PaymentBaseWebViewClient
{
    PaymentWebViewClient(PaymentActivity activity)
    {
        super(activity);
        this.activity = activity;
    }

    final PaymentActivity activity;

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        handler.cancel();
    }
}
