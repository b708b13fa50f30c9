/*
 * Opens a help topic and checks the web screen it leads to. The topic tap must start that screen
 * with the expected mode; the screen then loads the topic's CMS HTML as data and shows its title.
 * Its WebViewClient is then fed errors: a failed subresource keeps the view visible, and a failed
 * main-frame load hides it.
 */
package com.telsatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsatec.client.AppTestCase;
import com.telsatec.client.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;

public class WebPageTest extends AppTestCase {

    @Test
    public void aHelpTopicOpensItsCmsPageAndShowsItsHtml() throws Exception {
        HelpCenterActivity help = open(HelpCenterActivity.class);
        help.findViewById(R.id.tv_account_pwd).performClick();
        Intent intent = nextStarted();
        assertEquals(2, intent.getIntExtra("mode", 0));
        WebViewActivity page = open(WebViewActivity.class, intent);
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.web_agree));
        // The HTML arrives from the server asynchronously and goes in through loadDataWithBaseURL,
        // so the test waits until such a call is recorded.
        waitUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data, web.getLastLoadDataWithBaseURL().data.contains("忘记密码可通过短信验证码重置。"));
        assertEquals("账户和密码", textOf(page.findViewById(R.id.title)).trim());

        // an image of the page that fails leaves the page shown; the page itself failing does not
        WebView view = page.findViewById(R.id.web_agree);
        // The image failure is reported with no error object at all.
        web.getWebViewClient().onReceivedError(view, request(false), null);
        assertEquals(View.VISIBLE, view.getVisibility());
        // The main-frame failure carries a connection-refused error and leaves the view invisible
        // rather than gone.
        web.getWebViewClient().onReceivedError(view, request(true), new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
        });
        assertEquals(View.INVISIBLE, view.getVisibility());
    }

    /**
     * Only the main-frame flag and a matching URL vary, the page itself or an image on it, and
     * every other answer is a fixed plain GET.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(mainFrame ? "http://127.0.0.1/page" : "http://127.0.0.1/a.png"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
