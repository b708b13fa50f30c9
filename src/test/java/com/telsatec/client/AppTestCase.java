package com.telsatec.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telsatec.client.activity.DebtListActivity;
import com.telsatec.client.activity.MainActivity;
import com.telsatec.client.activity.UpdatePwdActivity;
import com.telsatec.client.utils.ActivityStack;
import com.telsatec.server.PlatformServer;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Runs the app under Robolectric against the platform stand-in, started in this process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * This is shared by all tests of one class; serverOwner records which class started it.
     */
    protected static PlatformServer server;
    private static Class<?> serverOwner;

    /** Each test class gets a stand-in fresh from its data file, so no class sees another's changes. */
    @Before
    public void startServer() throws Exception {
        if (serverOwner != getClass()) {
            if (server != null) {
                server.stop();
            }
            // The server listens on the port of api_base_url, so the app's own requests reach it
            // with no further setup.
            server = PlatformServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort());
            serverOwner = getClass();
        }
    }

    /** Stops the stand-in, as a lost network would: requests fail until startServer starts a fresh one. */
    protected static void stopServer() {
        server.stop();
        server = null;
        // serverOwner is cleared so that the next startServer, even from the same class, starts a
        // fresh server.
        serverOwner = null;
    }

    @After
    public void closeScreens() {
        ActivityStack.finishAll();
        // Finished screens are never destroyed here, so they would stay on the stack for the next test.
        ActivityStack.activities.clear();
    }

    /** Idles the main looper, where Volley delivers its replies, until the condition holds (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Anything queued on the main looper runs before each check, so replies posted
            // meanwhile are handled.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The condition is checked before the deadline, so a true result still wins at the
            // last pass; an exception from it ends the wait.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            // This gives background threads time to finish and post their replies.
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the screen through create, start, resume and becoming visible.
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent of the screen the app started last, or null. */
    protected static Intent nextStarted() {
        // Each call takes the intent off Robolectric's record, so the same intent cannot be read
        // twice.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** From the product tab's 债权转让 entry: the first row of the debt transfer list. */
    protected static View firstDebtTransferRow() throws Exception {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.rb_tab_product).performClick();
        // The tab's page is built after the click, so its entry must be waited for before it is
        // clicked.
        waitUntil(() -> main.findViewById(R.id.product_debt_tv) != null);
        clickText(main.getWindow().getDecorView(), "债权转让");
        // Robolectric does not start the screen itself; it is built here from the intent the click
        // left.
        RecyclerView list = ((PullLoadMoreRecyclerView) open(DebtListActivity.class, nextStarted())
                .findViewById(R.id.pullLoadMoreRecyclerView)).getRecyclerView();
        // Rows appear only after the list's reply arrives.
        waitUntil(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /** Opens the change-password screen with "abc123" stored, and submits "new789". */
    protected static UpdatePwdActivity changePasswordFromAbc123ToNew789() {
        UpdatePwdActivity update = open(UpdatePwdActivity.class);
        update.getUserStore().savePassword("1643sabc123");
        ((EditText) update.findViewById(R.id.et_old_pwd)).setText("abc123");
        ((EditText) update.findViewById(R.id.et_new_pwd)).setText("new789");
        ((EditText) update.findViewById(R.id.et_repeat_pwd)).setText("new789");
        update.findViewById(R.id.btn_commit).performClick();
        return update;
    }

    /** Types the mobile and password into the login screen and taps 登录. */
    protected static void submitLogin(Activity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.et_login_account)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        clickText(login.getWindow().getDecorView(), "登录");
    }

    /** Logs a user in as the login screen does. */
    protected static void logIn(String userId, String name, String mobile, String token) {
        // This writes the store directly with no server call, so the token need not be one the
        // server issued.
        GlobalPhone.getInstance().getUserStore().saveLoginInfo(true, name, userId, mobile, token);
    }

    /** A field of the stand-in, to change the data it serves. */
    @SuppressWarnings("unchecked")
    protected static <T> T serverField(String name) throws Exception {
        Field field = PlatformServer.class.getDeclaredField(name);
        // The field is private. The returned object is the server's own, so changes to it show in
        // what it serves until the class's server is replaced.
        field.setAccessible(true);
        return (T) field.get(server);
    }

    /** Calls the stand-in's API directly (form parameters, Bearer token if given); the JSON reply. */
    protected static JsonObject call(String method, String path, String token, String... params) throws Exception {
        return JsonParser.parseString(fetch(method, RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + path,
                token, params)).getAsJsonObject();
    }

    /** Sends form parameters (name, value, ...) to a stand-in URL as a browser or the app would; the reply's body. */
    protected static String fetch(String method, String url, String token, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        // params are name, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // GET carries the form in the query; with no params, the URL still ends in a bare '?'.
        HttpURLConnection c = (HttpURLConnection) new URL("GET".equals(method) ? url + "?" + form : url).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if ("POST".equals(method)) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.toString().getBytes("UTF-8"));
        }
        // Error statuses put their body in the error stream, so a 4xx or 5xx reply is returned
        // rather than thrown.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        // \\A makes the whole stream one token; an empty body makes next() throw.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /** Registers a user on the stand-in with the SMS code it sent; returns the user (id, name, mobile, token). */
    protected static JsonObject registerUser(String mobile, String password) throws Exception {
        call("GET", "/register/smsCaptcha", null, "mobile", mobile);
        // The captcha is the code the server last sent to this mobile, so the SMS request must
        // come first.
        return call("POST", "/register", null, "name", "", "mobile", mobile, "password", password,
                "captcha", server.getLastSmsCode(mobile)).getAsJsonObject("data").getAsJsonObject("user");
    }

    /** Clicks the shown, clickable view under root whose text is the given one, as a tap on it would. */
    public static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // This match is a case-insensitive substring search, hence the exact text check below.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Only the first shown, clickable, exact match is clicked.
            if (view.isShown() && view.isClickable() && ((TextView) view).getText().toString().equals(text)) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** The texts of the shown TextViews (and their subclasses) under a view, one a line. */
    public static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add no line. Each text ends with a newline, so a single label reads as
        // "3张\n".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
