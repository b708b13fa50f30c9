/*
 * Covers password reset, password change and the strength rule. The reset test registers a user,
 * requests a fresh SMS code from the forgotten-password screen, enters it and sets a new password
 * on the second screen. Success is judged by logging in directly at the token endpoint, not
 * through the app. The change test expects the session to end and the new password to work, and
 * the strength test feeds the checker boundary lengths and mixes of character classes.
 */
package com.telsatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telsatec.client.AppTestCase;
import com.telsatec.client.R;
import com.telsatec.client.utils.PasswordChecker;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class PasswordTest extends AppTestCase {

    /**
     * Sends a password grant with the app's client id and secret and counts a reply holding an
     * access_token field as a successful login.
     */
    private static boolean canLogIn(String mobile, String password) throws Exception {
        return call("POST", "/oauth/token", null, "grant_type", "password", "username", mobile, "password", password,
                "client_id", "telsatec-android", "client_secret", "telsatec-secret").has("access_token");
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        registerUser("13811130001", "abc123");
        String registerCode = server.getLastSmsCode("13811130001");
        // the 60 s SMS countdown would outlive the test and touch its screen during the next one
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        ForgetPasswordActivityFirst first = open(ForgetPasswordActivityFirst.class);
        ((EditText) first.findViewById(R.id.cet_mobileno)).setText("13811130001");
        first.smsButton.performClick();
        // Registration already left a code for this number, so only a changed code shows the reset
        // request reached the server.
        waitUntil(() -> !registerCode.equals(server.getLastSmsCode("13811130001")));
        ((EditText) first.findViewById(R.id.et_sms_code)).setText(server.getLastSmsCode("13811130001"));
        clickText(first.getWindow().getDecorView(), "下一步");

        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        ForgetPasswordActivitySecond second = open(ForgetPasswordActivitySecond.class, next[0]);
        ((EditText) second.findViewById(R.id.cet_pwd)).setText("new456");
        ((EditText) second.findViewById(R.id.cet_commitpwd)).setText("new456");
        clickText(second.getWindow().getDecorView(), "确定");
        waitUntil(second::isFinishing);
        assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(canLogIn("13811130001", "new456"));
    }

    @Test
    public void changedPasswordEndsTheSession() throws Exception {
        JsonObject user = registerUser("13811130002", "abc123");
        logIn(user.get("id").getAsString(), "", "13811130002", user.get("token").getAsString());
        UpdatePwdActivity update = changePasswordFromAbc123ToNew789();

        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(update.getUserStore().isLoggedIn());
        assertTrue(canLogIn("13811130002", "new789"));
    }

    /** Strength is the number of character classes in 6-20 characters; below 2 is refused. */
    @Test
    public void passwordStrengthCountsCharacterClasses() {
        PasswordChecker checker = new PasswordChecker();
        // Empty input gives -1, while lengths outside 6 to 20 give 0: "ab12" has 4 characters and
        // the next string 21.
        assertEquals(-1, checker.getStrength(""));
        assertEquals(0, checker.getStrength("ab12"));
        assertEquals(0, checker.getStrength("abcdefghij1234567890x"));
        assertEquals(1, checker.getStrength("abcdefgh"));
        assertEquals(2, checker.getStrength("abc123"));
        assertEquals(3, checker.getStrength("Abc123"));
        // Upper case, lower case, digit and the underscore as a fourth class give 4.
        assertEquals(4, checker.getStrength("Ab1_Ab1_"));
        // Twenty digits sit on the upper length bound and hold one class.
        assertEquals(1, checker.getStrength("12345678901234567890"));
        // Six characters, lower-case letters plus Chinese characters, which count as a class of
        // their own, give 2.
        assertEquals(2, checker.getStrength("中文密码ab"));
    }
}
