/*
 * Drives login against the test server and checks what the user store holds afterwards. The first
 * test reaches the login screen from the main screen's account tab and submits a registered user's
 * credentials. It expects a stored session, a cleared escrow flag, the gesture set-up screen next
 * and the login screen closing. The second test logs a user in with a token the server rejects and
 * expects a password change to send the app back to login in a new task, with the session gone.
 */
package com.telsatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import com.telsatec.client.AppTestCase;
import com.telsatec.client.R;
import com.telsatec.client.UserStore;

import org.junit.Test;

public class LoginTest extends AppTestCase {

    @Test
    public void loginFromTheAccountTabStoresTheSessionAndAsksForAGesture() throws Exception {
        registerUser("13811110001", "abc123");
        MainActivity main = open(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_tab_set)).performClick();
        LoginActivity login = open(LoginActivity.class, nextStarted());
        UserStore store = login.getUserStore();
        // left by the user who was logged in before; this one has no escrow account
        store.setAccountOpened(true);
        submitLogin(login, "13811110001", "abc123");

        waitUntil(store::isLoggedIn);
        assertFalse(store.isAccountOpened());
        assertEquals("13811110001", store.getUser().getMobile());
        assertFalse(store.getAccessToken().isEmpty());
        assertEquals(GestureRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /** A token the server does not know makes a token request fail with 401: the user is sent to log in again. */
    @Test
    public void unknownTokenLeadsToTheLoginScreen() throws Exception {
        logIn("u1", "", "13811110002", "no-such-token");
        UpdatePwdActivity update = changePasswordFromAbc123ToNew789();

        Intent[] next = new Intent[1];
        // The lambda stores the intent it tests, so the one-element array carries it out of the
        // wait.
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(update.getUserStore().isLoggedIn());
    }
}
