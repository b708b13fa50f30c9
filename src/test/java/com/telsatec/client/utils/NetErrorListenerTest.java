/*
 * Passes Volley errors to a NetErrorListener on an open BaseActivity. For each error it checks the
 * log entry under the NetError tag, the toast, the loading dialog and how many re-login broadcasts
 * are sent. ActivityStack is emptied first, because whether a LoginActivity is on it decides if a
 * 401 broadcasts.
 */
package com.telsatec.client.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.telsatec.client.AppTestCase;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.activity.LoginActivity;
import com.telsatec.client.receiver.RetryLoginReceiver;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class NetErrorListenerTest extends AppTestCase {

    private BaseActivity screen;
    private NetErrorListener listener;

    @Before
    public void openScreen() {
        // This removes any LoginActivity that earlier tests left on the static stack, since one
        // there would stop the re-login broadcasts.
        ActivityStack.activities.clear();
        screen = open(BaseActivity.class);
        listener = new NetErrorListener(screen);
    }

    private static VolleyError status(int code) {
        // The error carries a response with the given status and an empty body.
        return new VolleyError(new NetworkResponse(code, new byte[0], Collections.<String, String>emptyMap(), false));
    }

    private static String lastLogged() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("NetError");
        return logs.get(logs.size() - 1).msg;
    }

    private static int reLoginBroadcasts() {
        int count = 0;
        // Counts every broadcast with the re-login action that the application has sent so far,
        // across the whole test.
        for (Intent intent : shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (RetryLoginReceiver.retryLoginAction.equals(intent.getAction())) count++;
        }
        return count;
    }

    @Test
    public void eachStatusLogsItsTextAndShowsTheGenericMessage() {
        screen.showLoading("loading");
        listener.onErrorResponse(status(500));
        // Handling an error closes the loading dialog shown above.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        int[] codes = {408, 400, 500, 403, 503, 404};
        // 0 means no text, so a 404 logs an empty message.
        int[] texts = {R.string.net_timeout, R.string.net_bad_request, R.string.net_internal_server_error,
                R.string.net_forbidden, R.string.net_service_unavailable, 0};
        for (int i = 0; i < codes.length; i++) {
            listener.onErrorResponse(status(codes[i]));
            assertEquals("status " + codes[i], texts[i] == 0 ? "" : screen.getString(texts[i]), lastLogged());
            // Each of these statuses shows the same generic error toast.
            assertEquals(screen.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        }

        // A custom message replaces the generic toast, both for a null error and for a failed
        // connection.
        listener.setErrorMessage("加载失败");
        listener.onErrorResponse(null);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        listener.onErrorResponse(new NoConnectionError(new IOException("Connection refused")));
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        // None of these errors is a 401, so no re-login broadcast was sent.
        assertEquals(0, reLoginBroadcasts());
    }

    @Test
    public void unauthorizedSendsTheReLoginBroadcastUnlessLoginIsOpen() {
        listener.onErrorResponse(status(401));
        assertEquals(1, reLoginBroadcasts());
        assertTrue(ShadowToast.showedToast("登录过期，请重新登录"));
        assertEquals(screen.getString(R.string.net_unauthorized), lastLogged());

        // No response, but the HTTP stack's message for a 401 without a challenge.
        listener.onErrorResponse(new NoConnectionError(new IOException("No authentication challenges found")));
        // The challenge message alone counts as a 401 and sends a second broadcast.
        assertEquals(2, reLoginBroadcasts());

        // With a login screen on the stack, neither form of 401 sends another broadcast, so the
        // count stays at 2.
        ActivityStack.push(Robolectric.buildActivity(LoginActivity.class).get());
        listener.onErrorResponse(status(401));
        listener.onErrorResponse(new NoConnectionError(new IOException("No authentication challenges found")));
        assertEquals(2, reLoginBroadcasts());
    }
}
