/*
 * Runs the escrow payment flows for a user set up through AccountTestCase helpers, finishing each
 * gateway page with completeAtGateway and reading the text it returns. Opening the account must
 * mark both the store and the server's user record. A recharge the gateway leaves unpaid must
 * change neither the balance nor broadcast a refresh, while one made with the gateway's paying
 * switch on raises the balance on the account page. The withdrawal test checks that a malformed
 * amount is refused before any screen starts, and that the chosen quick type reaches the gateway
 * in the posted form data.
 */
package com.telsatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.core.throttle.Throttle;
import com.telsatec.client.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class PaymentTest extends AccountTestCase {

    @Test
    public void openingTheEscrowAccountCompletesAtTheGateway() throws Exception {
        newUser("13520000001");
        OpenAccountActivity screen = open(OpenAccountActivity.class);
        clickText(screen.getWindow().getDecorView(), "立即开通");
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(8, next[0].getIntExtra("mode", 0));

        assertTrue(completeAtGateway(open(PaymentActivity.class, next[0])).contains("开户成功"));
        assertTrue(store().isAccountOpened());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(call("GET", "/user/" + userId + "/info", null).getAsJsonObject()
                .getAsJsonObject("user").get("authenticated").getAsBoolean());
    }

    @Test
    public void anUnpaidRechargeLeavesTheBalance() throws Exception {
        newUser("13520000002");
        openAccount();
        accountPage().findViewById(R.id.tv_recharge).performClick();
        RechargeDrawActivity screen = open(RechargeDrawActivity.class, nextStarted());
        commit(screen, "500");
        Intent next = nextStarted();
        assertEquals(1, next.getIntExtra("mode", 0));

        assertTrue(completeAtGateway(open(PaymentActivity.class, next)).contains("未支付"));
        assertEquals(0.0, balance(), 0);
        // The page may call the success bridge before its content came: that is no success either.
        PaymentActivity early = open(PaymentActivity.class, next);
        early.success();
        assertTrue(early.isFinishing());
        // The application's broadcast log must hold no REFRESH_BALANCE intent, either from the
        // unpaid run above or from the early success call.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "REFRESH_BALANCE".equals(i.getAction())));
    }

    @Test
    public void aPaidRechargeRaisesTheBalanceOnTheAccountPage() throws Exception {
        newUser("13520000003");
        openAccount();
        View page = accountPage();
        page.findViewById(R.id.tv_recharge).performClick();
        commit(open(RechargeDrawActivity.class, nextStarted()), "500");

        server.getGateway().setPaying(true);
        // The switch is put back in finally so the server is left not paying even when the
        // assertion fails.
        try {
            assertTrue(completeAtGateway(open(PaymentActivity.class, nextStarted())).contains("充值成功"));
        } finally {
            server.getGateway().setPaying(false);
        }
        assertEquals(500.0, balance(), 0);
        // The balance view updates asynchronously after the payment, so the test waits for the
        // two-decimal text.
        waitUntil(() -> textOf(page.findViewById(R.id.tv_balance)).equals("500.00\n"));
    }

    @Test
    public void theChosenWithdrawalTypeReachesTheServer() throws Exception {
        newUser("13520000004");
        openAccount();
        // Binding a card and paying in 300 gives the withdraw screen a card and a balance to draw
        // from.
        escrow("userBindCard", "");
        paid("netSave", "amount=300");
        View page = accountPage();
        waitUntil(() -> textOf(page.findViewById(R.id.tv_balance)).equals("300.00\n"));
        page.findViewById(R.id.tv_withdraw).performClick();
        RechargeDrawActivity screen = open(RechargeDrawActivity.class, nextStarted());
        waitUntil(() -> screen.hasBankCard);
        screen.findViewById(R.id.layout_withdraw_style).performClick();
        screen.styleDialog.findViewById(R.id.cb_quick).performClick();
        screen.styleDialog.findViewById(R.id.btn_commit).performClick();
        assertEquals("快速提现", screen.withdrawTypeTv.getText().toString());
        // a slip of the finger: not a number
        commit(screen, "1.2.3");
        assertEquals("输入金额有误", ShadowToast.getTextOfLatestToast());
        // A refused amount starts no screen, so nothing is pending before the valid amount is
        // committed.
        assertNull(nextStarted());
        commit(screen, "100");

        PaymentActivity pay = open(PaymentActivity.class, nextStarted());
        // The gateway leaves the withdrawal unpaid, so the balance stays at the 300 paid in, while
        // the posted form is read from the recording web view shadow as UTF-8.
        assertTrue(completeAtGateway(pay).contains("未支付"));
        PostRecordingWebView web = Shadow.extract(pay.webView);
        assertTrue(new String(web.postedData, "UTF-8").contains("CashChl=FAST"));
        assertEquals(300.0, balance(), 0);
    }

    /**
     * Types the amount and commits a moment later (the screen ignores a second tap within 2 s; the
     * throttle has seen taps of earlier tests, made under a clock that restarts with each test).
     */
    private static void commit(RechargeDrawActivity screen, String amount) {
        screen.amountEditText.setText(amount);
        Throttle.isCalledWithin(0);
        // Moving the main looper's clock on by 3 s puts the tap past the 2 s window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.findViewById(R.id.btn_commit).performClick();
    }
}
