/*
 * Sends requests through RequestDispatcher with a client that keeps them instead of sending them.
 * sent turns a kept request into one line, so each request code can be compared as text. Further
 * tests cover the login gate and the offline path when no usable cache entry exists. Because the
 * client is installed process-wide, a real client is put back after each test.
 */
package com.telsatec.client.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.android.volley.Request;
import com.telsatec.client.AppTestCase;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.activity.LoginActivity;
import com.telsatec.client.utils.crypto.MD5Utils;
import com.velrolin.api.ApiClient;
import com.velrolin.config.ApiConstants;
import com.velrolin.event.ApiRequest;
import com.velrolin.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class RequestDispatcherTest extends AppTestCase {

    /**
     * Requests the capturing client was given, in order.
     */
    private final List<Request<?>> queued = new ArrayList<>();
    /**
     * Responses passed to the probe's listener.
     */
    private final List<Object> delivered = new ArrayList<>();
    private BaseActivity screen;
    private RequestDispatcher dispatcher;

    @Before
    public void openScreen() {
        ActivityStack.activities.clear();
        screen = open(BaseActivity.class);
        // The dispatcher's client is process-wide: this one keeps the requests instead of sending them.
        dispatcher = new RequestDispatcher(new ApiClient(screen) {
            @Override
            public void addRequest(Request<?> request) {
                queued.add(request);
            }
        });
    }

    @After
    public void restoreClient() {
        // Building a dispatcher installs its client, so this puts a real client back for the tests
        // that follow.
        new RequestDispatcher(new ApiClient(screen));
    }

    private ApiRequest probe() {
        return probe(String.class);
    }

    private ApiRequest probe(Class<?> responseType) {
        // Every probe has one param and one custom header, so each code's output shows where the
        // param went and which headers were kept.
        ApiRequest request = new ApiRequest("/probe", responseType);
        request.getParams().put("a", "1");
        request.getHeaders().put("X-Trace", "t");
        request.setListener(delivered::add);
        return request;
    }

    /** The request code's queued request as "METHOD path headers [content type body]", or null. */
    private String sent(int code) throws Exception {
        queued.clear();
        // Both flags are off here. The offline test turns the third on, and the login-gated test
        // turns the fourth on.
        dispatcher.dispatch(code, probe(), false, false);
        if (queued.isEmpty()) {
            return null;
        }
        Request<?> r = queued.get(0);
        byte[] body = r.getBody();
        // The base URL is removed and the headers are sorted with a TreeMap, so the line does not
        // depend on map order. The charset part of the content type is dropped.
        return (r.getMethod() == Request.Method.GET ? "GET " : "POST ") + r.getUrl().replace(ApiConstants.apiUrl, "")
                + " " + new TreeMap<>(r.getHeaders())
                + (body == null ? "" : " " + r.getBodyContentType().split(";")[0] + " " + new String(body, StandardCharsets.UTF_8));
    }

    @Test
    public void eachMethodCodeBuildsItsRequest() throws Exception {
        logIn("u-rd", "RD", "13900000401", "tok-rd");
        // Code 1 is a GET with the param in the query and the request's own header.
        assertEquals("GET /probe?a=1 {X-Trace=t}", sent(1));
        // Code 2 sends the bearer token instead of the custom header.
        assertEquals("GET /probe?a=1 {Authorization=Bearer tok-rd}", sent(2));
        // Code 3 posts the param as a form body, which ends in a trailing "&".
        assertEquals("POST /probe {X-Trace=t} application/x-www-form-urlencoded a=1&", sent(3));
        assertEquals("POST /probe {Authorization=Bearer tok-rd} application/x-www-form-urlencoded a=1&", sent(4));
        // Code 5 sends no headers at all.
        assertEquals("GET /probe?a=1 {}", sent(5));
        assertEquals("GET /probe?a=1 {Authorization=Bearer tok-rd}", sent(6));
        // Code 7 posts the params as a JSON object with the bearer token.
        assertEquals("POST /probe {Authorization=Bearer tok-rd} application/json {\"a\":\"1\"}", sent(7));
        // Code 8 is not a known code, so nothing is queued.
        assertNull(sent(8));
    }

    @Test
    public void loginGatedRequestIsDroppedWhenLoggedOut() throws Exception {
        // Logged out, the gated request is dropped, the login screen is started and the current
        // screen is finishing.
        dispatcher.dispatch(4, probe(), false, true);
        assertTrue(queued.isEmpty());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // With a login screen already open, none is added.
        ActivityStack.push(Robolectric.buildActivity(LoginActivity.class).get());
        dispatcher.dispatch(4, probe(), false, true);
        assertTrue(queued.isEmpty());
        assertNull(nextStarted());

        // After logging in, the same gated request is queued.
        logIn("u-rd", "RD", "13900000402", "tok-rd");
        dispatcher.dispatch(4, probe(), false, true);
        assertEquals(1, queued.size());
    }

    @Test
    public void offlineWithoutAUsableCacheEntryStillQueues() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app is offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ApiRequest request = probe(User.class);

        // The request is queued even though it asked for the cache, because no cache entry exists
        // yet.
        dispatcher.dispatch(1, request, true, false);
        assertEquals(1, queued.size());

        // The cache key is the MD5 of the request's GET URL. The stored text cannot be parsed as a
        // User.
        ResponseCache.Store.getInstance().put(MD5Utils.getInstance().getMd5(request.getUrl(Request.Method.GET).getBytes()), "{\"broken\"");
        dispatcher.dispatch(1, request, true, false);
        // The broken entry is not used: the request is queued again and nothing reaches the
        // listener.
        assertEquals(2, queued.size());
        assertTrue(delivered.isEmpty());
    }
}
