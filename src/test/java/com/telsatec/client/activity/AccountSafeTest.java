/*
 * Drives the account-safety and help screens under Robolectric. The first test registers a user at
 * the test server and opens the escrow account by posting the platform's userRegister form, plus
 * an ID number, straight to the gateway. It then logs in through the login screen and checks the
 * masked phone and ID card, and that the switch turns on the gesture lock. The second test starts
 * from a stored login and follows each of the help screen's actions through its confirmation
 * dialog.
 */
package com.telsatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telsatec.client.AppTestCase;
import com.telsatec.client.GlobalPhone;
import com.telsatec.client.R;
import com.telsatec.client.UserStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountSafeTest extends AppTestCase {

    @Test
    public void accountSafetyMasksMobileAndIdCardAndSwitchesTheGestureLock() throws Exception {
        JsonObject user = registerUser("13811150001", "abc123");
        String token = user.get("token").getAsString();
        // the escrow account is opened at the gateway, where the user gives the ID card number
        List<String> form = new ArrayList<>();
        // The platform returns the gateway form as the data object, and its fields are flattened
        // here into alternating names and values.
        for (Map.Entry<String, com.google.gson.JsonElement> e : call("POST", "/huifu/userRegister", token).getAsJsonObject("data").entrySet()) {
            form.add(e.getKey());
            form.add(e.getValue().getAsString());
        }
        form.add("IdNo");
        form.add("110101199001011234");
        // The form is posted directly, with no payment screen or WebView involved.
        fetch("POST", RuntimeEnvironment.getApplication().getString(R.string.gateway_url), null, form.toArray(new String[0]));
        submitLogin(open(LoginActivity.class), "13811150001", "abc123");
        UserStore store = GlobalPhone.getInstance().getUserStore();
        // the login reply says the user has the escrow account
        waitUntil(store::isAccountOpened);

        AccountSafeActivity safe = open(AccountSafeActivity.class);
        // "13811150001" keeps its first three and last four digits, and the middle four are
        // replaced by asterisks between spaces.
        assertEquals("138 **** 0001", ((TextView) safe.findViewById(R.id.tv_phone_authentication)).getText().toString());
        TextView idCard = (TextView) safe.findViewById(R.id.tv_id_authentication);
        // The ID card text arrives after the screen opens, so the test waits for it before
        // comparing.
        waitUntil(() -> idCard.getText().length() > 0);
        assertEquals("1 *****************", idCard.getText().toString());
        // One click must enable the lock, so a fresh login starts with it off.
        safe.switchBox.performClick();
        assertTrue(store.isGestureLockEnabled());
    }

    @Test
    public void helpOpensTheCentreCallsTheServiceLineAndLogsOut() {
        logIn("u1", "", "13811150002", "t");
        HelpActivity help = open(HelpActivity.class);
        help.findViewById(R.id.tv_help_center).performClick();
        assertEquals(HelpCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        help.findViewById(R.id.layout_service).performClick();
        // Dialling only happens after the dialog's OK button, and ACTION_DIAL opens the dialer
        // rather than placing the call.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        help.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Confirming logout both returns to LoginActivity and clears the stored login.
        assertFalse(help.getUserStore().isLoggedIn());
    }
}
