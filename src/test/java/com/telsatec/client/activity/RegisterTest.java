/*
 * Drives the registration screen against the test server. The full run requests an SMS code, reads
 * it from the server's record and fills the form. It then expects the gesture set-up screen next
 * and a logged-in store whose token the server accepts. The other tests exercise validateInput
 * with the "phone" and "all" scopes, and the enabling of the register button as each field
 * changes.
 */
package com.telsatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telsatec.client.AppTestCase;
import com.telsatec.client.UserStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTestCase {

    @Test
    public void registerWithTheSmsCodeLogsTheNewUserIn() throws Exception {
        // the 60 s SMS countdown would outlive the test and touch its screen during the next one
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        RegisterActivity register = open(RegisterActivity.class);
        register.phoneEdit.setText("13811120001");
        register.smsButton.performClick();
        // The code is taken from the server's record for this number, so the test waits until one
        // exists before typing it.
        waitUntil(() -> server.getLastSmsCode("13811120001") != null);
        register.smsCodeEdit.setText(server.getLastSmsCode("13811120001"));
        register.passwordEdit.setText("abc123");
        assertTrue(register.registerButton.isEnabled());
        register.registerButton.performClick();

        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(GestureRegisterActivity.class.getName(), next[0].getComponent().getClassName());
        UserStore store = register.getUserStore();
        assertTrue(store.isLoggedIn());
        assertEquals("13811120001", store.getUser().getMobile());
        assertFalse(store.getAccessToken().isEmpty());
        // the stored token is a live one
        assertTrue(call("GET", "/user/" + store.getUserId() + "/fund", store.getAccessToken()).has("availableAmount"));
    }

    @Test
    public void inputChecksRejectEachMissingOrWeakEntry() {
        RegisterActivity register = open(RegisterActivity.class);
        // An empty phone field fails, a 7-digit number fails and an 11-digit number passes the
        // phone scope.
        assertFalse(register.validateInput("phone"));
        register.phoneEdit.setText("1381112");
        assertFalse(register.validateInput("phone"));
        register.phoneEdit.setText("13811120002");
        assertTrue(register.validateInput("phone"));

        // With the phone valid, "all" still fails on the empty code and password.
        assertFalse(register.validateInput("all"));
        register.smsCodeEdit.setText("123456");
        register.passwordEdit.setText("abcdef");
        // "abcdef" holds a single character class and is refused, while "abc123", with two, passes
        // once the agreement is checked.
        assertFalse(register.validateInput("all"));
        register.passwordEdit.setText("abc123");
        register.protocolCheckBox.setChecked(false);
        assertFalse(register.validateInput("all"));
        assertEquals("注册需同意示例平台《服务协议》", ShadowToast.getTextOfLatestToast());
        register.protocolCheckBox.setChecked(true);
        assertTrue(register.validateInput("all"));
    }

    /** The register button needs a phone, an SMS code, a password of 6 or more and the agreement, whichever field changes last. */
    @Test
    public void registerButtonEnablesOnlyWhenEveryFieldIsFilled() {
        RegisterActivity register = open(RegisterActivity.class);
        register.phoneEdit.setText("13811120003");
        register.smsCodeEdit.setText("123456");
        // Phone and code alone leave the button off, a five-character password still does, and six
        // characters turn it on.
        assertFalse(register.registerButton.isEnabled());
        register.passwordEdit.setText("abc12");
        assertFalse(register.registerButton.isEnabled());
        register.passwordEdit.setText("abc123");
        assertTrue(register.registerButton.isEnabled());

        // Clearing the password and then changing the phone checks that the state is recomputed
        // from every field, not just the one edited.
        register.passwordEdit.setText("");
        register.phoneEdit.setText("13811120004");
        assertFalse(register.registerButton.isEnabled());
        register.passwordEdit.setText("abc123");
        register.protocolCheckBox.setChecked(false);
        assertFalse(register.registerButton.isEnabled());
    }
}
