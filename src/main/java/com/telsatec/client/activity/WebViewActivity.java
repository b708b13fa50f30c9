/*
 * Screen that shows one page in a WebView, chosen by the mode extra: raw HTML loaded directly, CMS
 * content fetched by id through a CMSRequest, or a remote URL. start builds the intent with title,
 * mode, url and content extras. onCreate reads them once and calls the matching loader; modes
 * other than 1, 2 or 3 load nothing. Both WebView loaders install the same page client, which
 * keeps link taps inside the view and shows the error view on a main-frame failure, and the same
 * progress client.
 */
package com.telsatec.client.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrolin.event.request.CMSRequest;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;

/**
 * 1.当前模块功能描述：loading web view from cms
 */
public class WebViewActivity extends BaseActivity {

    private TextView titleText;
    private ProgressBar progressBar;
    private WebView webView;
    private View errorView;

    //1: html content, 2: cms content, 3: url
    private int mode;
    private String url;
    private String content;


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cms_web);

        initViews();

        // readIntent runs after initViews because it writes the title into titleText.
        readIntent();

        if (mode == 2) {
            // In CMS mode the url extra is passed on as the CMS id.
            loadCmsContent(url);
        } else if (mode == 3) {
            loadUrl(url);
        } else if (mode == 1) {
            loadHtml(content);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            titleText.setText(title);

            // A missing mode extra gives 0, which matches no loader, so the page stays empty.
            mode = intent.getIntExtra("mode", 0);
            url = intent.getStringExtra("url");
            content = intent.getStringExtra("content");
        }
    }

    void loadHtml(String html) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDefaultFontSize(18);

        webView.setWebViewClient(new ContentWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient());

        // With a null base URL the page loads as about:blank, so relative paths in the HTML have
        // no site to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private void loadUrl(String url) {
        // Saving of form data and passwords is off and JavaScript is on. Wide viewport with
        // overview mode fits the page width to the screen, and zoom is disabled.
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);

        webView.setWebViewClient(new ContentWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient());

        webView.loadUrl(url);
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        errorView = findViewById(R.id.error_view_stub);
        webView = (WebView) findViewById(R.id.web_agree);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
    }

    public static void start(Context context, String title, int urlType, String url, String content) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("mode", urlType);
        intent.putExtra("url",url);
        intent.putExtra("content",content);
        context.startActivity(intent);
    }

    @Override
    public void back(View view) {
        finish();
    }

    public void loadCmsContent(String id) {
        CMSRequest request = new CMSRequest(id);

        showLoading("加载中");
        request.setListener(new AgreementLoadCallback(this, this));
        request.setErrorlistener(new AgreementErrorCallback(this, this));

        requestManager.dispatch(5, request, false, false);
    }

    final void showErrorView(String errorMessage) {
        errorView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the WebView's layout space while the error view shows.
        webView.setVisibility(View.INVISIBLE);
    }

    private class ContentWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // 图片、脚本等子资源出错时页面本身仍可显示
            if (request.isForMainFrame()) {
                showErrorView("");
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // reject pages with invalid certificates
            handler.cancel();
        }
    }

    private class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides. Any lower value shows it again if it was hidden, so a later
            // navigation brings the bar back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
