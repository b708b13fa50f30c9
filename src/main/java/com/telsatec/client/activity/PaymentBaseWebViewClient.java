/*
 * After each page finishes loading, injects a script into the same WebView that passes the page's
 * full markup to the JavaScript object named HTMLOUT.
 */
package com.telsatec.client.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands every finished page's HTML to PaymentActivity.processHTML through the "HTMLOUT" bridge.
 */
class PaymentBaseWebViewClient extends WebViewClient
{
    PaymentBaseWebViewClient(PaymentActivity activity)
    {
        this.activity = activity;
    }

    final PaymentActivity activity;

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        // Works only if an object named HTMLOUT with processHTML was added to this WebView first.
        view.loadUrl("javascript:window.HTMLOUT.processHTML(document.documentElement.outerHTML);");
    }
}
