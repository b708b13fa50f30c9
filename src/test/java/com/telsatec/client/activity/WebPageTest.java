package com.telsatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.telsatec.client.AppTestCase;
import com.telsatec.client.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class WebPageTest extends AppTestCase {

    @Test
    public void aHelpTopicOpensItsCmsPageAndShowsItsHtml() throws Exception {
        HelpCenterActivity help = open(HelpCenterActivity.class);
        help.findViewById(R.id.tv_account_pwd).performClick();
        Intent intent = nextStarted();
        assertEquals(2, intent.getIntExtra("mode", 0));
        WebViewActivity page = open(WebViewActivity.class, intent);
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.web_agree));
        waitUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data, web.getLastLoadDataWithBaseURL().data.contains("忘记密码可通过短信验证码重置。"));
        assertEquals("账户和密码", textOf(page.findViewById(R.id.title)).trim());
    }
}
