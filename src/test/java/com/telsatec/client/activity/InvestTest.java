/*
 * Drives the investment screen against the test server for a funded user with an opened escrow
 * account. Each test reaches the invest screen from a product's detail page, with the balance
 * loaded. It then either checks that an amount is refused with a toast and nothing started, or
 * follows the payment screen to the gateway. There it checks the fields of the form the WebView
 * posted. The gateway's answer page is not what is asserted on.
 */
package com.telsatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telsatec.client.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

public class InvestTest extends AccountTestCase {

    @Test
    public void investingWithACouponSendsTheCouponToTheGateway() throws Exception {
        newUser("13520000021");
        openAccount();
        // Recharging 2000 through the gateway funds the balance the invest screen loads.
        paid("netSave", "amount=2000");
        ProductInvestActivity screen = investScreen("L1001");
        waitUntil(() -> screen.couponDialog != null);
        screen.amountEditText.setText("1000");
        // The coupon offered depends on the amount, so 1000 is entered before the choice opens.
        chooseFirstCoupon(screen, "加息券  1%");
        assertEquals("加息券  1%", screen.<TextView>findViewById(R.id.choose_coupon_tv).getText().toString());
        screen.investButton.performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        // A plain loan investment reaches the payment screen with mode 4.
        assertEquals(4, next[0].getIntExtra("mode", 0));

        PaymentActivity pay = open(PaymentActivity.class, next[0]);
        assertTrue(completeAtGateway(pay).contains("投资失败"));
        String form = new String(Shadow.<PostRecordingWebView>extract(pay.webView).postedData, "UTF-8");
        // Amounts go to the gateway with two decimals, and the chosen coupon is sent by its server
        // id.
        assertTrue(form, form.contains("LoanId=L1001") && form.contains("TransAmt=1000.00")
                && form.contains("CouponId=" + couponId("INTEREST")));
    }

    @Test
    public void buyingADebtTransferCostsItsDealRate() throws Exception {
        newUser("13520000022");
        openAccount();
        paid("netSave", "amount=1000");
        firstDebtTransferRow().performClick();
        ProductInvestActivity screen = investScreen(open(ProductDetailActivity.class, nextStarted()));
        // The screen charges the deal rate, not the face value. With a balance of 1000, 1020 costs
        // 999.60 (98%) and passes, while 1021 would cost 1000.58 and is refused.
        screen.amountEditText.setText("1021");
        screen.investButton.performClick();
        assertEquals("可用余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        screen.amountEditText.setText("1020");
        assertEquals("999.60元", screen.<TextView>findViewById(R.id.actual_volume_of_business_tv).getText().toString());
        screen.investButton.performClick();
        Intent next = nextStarted();
        // A debt transfer reaches the payment screen with mode 5.
        assertEquals(5, next.getIntExtra("mode", 0));
        PaymentActivity pay = open(PaymentActivity.class, next);
        assertTrue(completeAtGateway(pay).contains("债权转让失败"));
        String form = new String(Shadow.<PostRecordingWebView>extract(pay.webView).postedData, "UTF-8");
        // The gateway receives the face value 1020.00, not the 999.60 charged.
        assertTrue(form, form.contains("CmdId=CreditAssign") && form.contains("CreditAssignId=C3001")
                && form.contains("TransAmt=1020.00"));
    }

    /** L1001: from 100, by 100, at most 50000; the user holds 60000. */
    @Test
    public void theAmountRulesRefuseBeforeAnythingIsSent() throws Exception {
        newUser("13520000023");
        openAccount();
        paid("netSave", "amount=60000");
        ProductInvestActivity screen = investScreen("L1001");
        // 50 is below the 100 minimum.
        assertRefused(screen, "50", "起投金额100元，递增金额100元");
        // 60100 exceeds the 60000 balance, and that check wins over the 50000 maximum.
        assertRefused(screen, "60100", "可用余额不足");
        // 150 is not a multiple of the 100 step.
        assertRefused(screen, "150", "起投金额100元，递增金额100元");
        // 50100 is within the balance but over the single-investment maximum.
        assertRefused(screen, "50100", "超过单笔最大投资金额");
        // eleven digits typed: the field keeps nine, which still fit the amount's int
        assertRefused(screen, "12345678901", "可用余额不足");

        waitUntil(() -> screen.couponDialog != null);
        screen.amountEditText.setText("1000");
        chooseFirstCoupon(screen, "加息券  1%");
        // At 900 the coupon's condition fails, so the coupon is dropped. The next click then goes
        // ahead at 900 without it.
        assertRefused(screen, "900", "投资金额未达到优惠券使用条件");
        assertEquals("", screen.<TextView>findViewById(R.id.choose_coupon_tv).getText().toString());
        screen.investButton.performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(4, next[0].getIntExtra("mode", 0));
    }

    private static void assertRefused(ProductInvestActivity screen, String amount, String toast) {
        screen.amountEditText.setText(amount);
        screen.investButton.performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A refusal must leave no activity started.
        assertNull(nextStarted());
    }

    private static ProductInvestActivity investScreen(String loanId) throws Exception {
        // The detail page opens for an ordinary loan, not a debt transfer.
        return investScreen(open(ProductDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("loanId", loanId).putExtra("isDebt", false)));
    }

    /** From the product's detail page, balance loaded. */
    private static ProductInvestActivity investScreen(ProductDetailActivity detail) throws Exception {
        View invest = detail.findViewById(R.id.btn_commit);
        // The invest button shows only once the detail has loaded.
        waitUntil(() -> invest.getVisibility() == View.VISIBLE);
        invest.performClick();
        ProductInvestActivity screen = open(ProductInvestActivity.class, nextStarted());
        // Amount checks compare against availableBalance, so the screen is used only after it
        // arrives.
        waitUntil(() -> screen.availableBalance > 0);
        return screen;
    }

    /** Opens the coupon choice, checks it offers just this coupon, ticks it and commits. */
    private static void chooseFirstCoupon(ProductInvestActivity screen, String label) throws Exception {
        ((View) screen.findViewById(R.id.choose_coupon_tv).getParent()).performClick();
        RecyclerView list = screen.couponDialog.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() > 0);
        // Exactly one coupon must qualify, and its row text must begin with the label.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(textOf(list).startsWith(label + "\n"));
        list.getChildAt(0).performClick();
        screen.couponDialog.findViewById(R.id.btn_commit).performClick();
    }

    private String couponId(String type) throws Exception {
        // Looks only at the first ten coupons, returns the id of the first whose package has the
        // given type, and fails the test if none does.
        JsonObject page = call("GET", "/user/" + userId + "/coupon/listCoupon?page=1&size=10", null)
                .getAsJsonObject().getAsJsonObject("data");
        for (JsonElement coupon : page.getAsJsonArray("results")) {
            if (type.equals(coupon.getAsJsonObject().getAsJsonObject("couponPackage").get("type").getAsString())) {
                return coupon.getAsJsonObject().get("id").getAsString();
            }
        }
        throw new AssertionError("no " + type + " coupon");
    }
}
