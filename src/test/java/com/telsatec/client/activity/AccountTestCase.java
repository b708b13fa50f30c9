package com.telsatec.client.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telsatec.client.AppTestCase;
import com.telsatec.client.GlobalPhone;
import com.telsatec.client.R;
import com.telsatec.client.UserStore;
import com.telsatec.client.fragment.AccountFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Tests of the account and payment jobs: a user registered at the stand-in and logged in with its
 * real token; the payment page's WebView part (posting the form to the gateway) done by the test.
 */
@Config(shadows = AccountTestCase.PostRecordingWebView.class)
public abstract class AccountTestCase extends AppTestCase {

    /** Robolectric's WebView loads nothing; this one also remembers what the page posted. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * These are package-private so that completeAtGateway can read what the page posted.
         */
        String postedUrl;
        byte[] postedData;

        /**
         * This replaces the real post: nothing is loaded, the call is only recorded.
         */
        @Implementation
        protected void postUrl(String url, byte[] data) {
            postedUrl = url;
            postedData = data;
        }
    }

    protected String userId;
    protected String token;

    protected static UserStore store() {
        return GlobalPhone.getInstance().getUserStore();
    }

    /** Registers the mobile at the stand-in and logs in with the token it issues. */
    protected void newUser(String mobile) throws Exception {
        JsonObject user = registerUser(mobile, "abc12345");
        userId = user.get("id").getAsString();
        token = user.get("token").getAsString();
        // The mobile also serves as the display name.
        logIn(userId, mobile, mobile, token);
    }

    /** Opens the escrow account at the stand-in and in the store, as a finished payment page does. */
    protected void openAccount() throws Exception {
        // Empty params leave the body as "userId=...&".
        escrow("userRegister", "");
        // This is set by hand, as no payment page runs here.
        store().setAccountOpened(true);
    }

    /** An escrow operation the gateway carries out (paid), e.g. a recharge or an investment. */
    protected void paid(String operation, String params) throws Exception {
        // The flag is reset in finally. The server lives for the whole test class, so a failed
        // call must not leave the gateway paying for later tests.
        server.getGateway().setPaying(true);
        try {
            escrow(operation, params);
        } finally {
            server.getGateway().setPaying(false);
        }
    }

    /** An escrow operation ordered at the platform and posted to the gateway; returns the page. */
    protected String escrow(String operation, String params) throws Exception {
        // Three strings select this class's call(method, path, form), not AppTestCase's varargs
        // call, so the last string is sent as the form body.
        JsonObject form = call("POST", "/huifu/" + operation, "userId=" + userId + "&" + params)
                .getAsJsonObject().getAsJsonObject("data");
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : form.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue().getAsString(), "UTF-8"));
        }
        // The user's token goes to the gateway too, since http adds it whenever one is set.
        return http("POST", RuntimeEnvironment.getApplication().getString(R.string.gateway_url), body.toString());
    }

    /** A call of the platform API with the user's token. */
    protected JsonElement call(String method, String path, String form) throws Exception {
        // form may be null; then no body and no Content-Type are sent.
        return JsonParser.parseString(http(method, RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + path, form));
    }

    private String http(String method, String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream; the buffer is never zero-length here.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The WebView's part of the payment page: posts the form the page posted to the gateway, hands
     * the answer to processHTML, and returns as the user does once the page says it is done.
     * Returns the gateway's page.
     */
    protected String completeAtGateway(PaymentActivity pay) throws Exception {
        // The shadow is the recording one because of @Config on this class, which subclasses
        // inherit.
        PostRecordingWebView web = Shadow.extract(pay.webView);
        // The post may come only after later looper work, so it is waited for.
        waitUntil(() -> web.postedUrl != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.gateway_url), web.postedUrl);
        String page = http("POST", web.postedUrl, new String(web.postedData, StandardCharsets.UTF_8));
        // The page is handed to the screen as the WebView would after loading it.
        pay.processHTML(page);
        waitUntil(() -> pay.paymentDone);
        pay.back(null);
        return page;
    }

    /** The account tab of the main screen: its page's view. */
    protected static View accountPage() throws Exception {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.rb_tab_set).performClick();
        // A one-element array lets the lambda keep the view it found.
        View[] page = new View[1];
        waitUntil(() -> {
            // Fragments are attached after the click; the last AccountFragment that has a view
            // wins.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                page[0] = f instanceof AccountFragment ? f.getView() : page[0];
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** The available balance the stand-in holds for the user. */
    protected double balance() throws Exception {
        // A GET with no body; the user's token is still sent.
        return call("GET", "/user/" + userId + "/fund", null).getAsJsonObject().get("availableAmount").getAsDouble();
    }
}
