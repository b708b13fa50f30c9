package com.telsatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsatec.client.AppTestCase;
import com.telsatec.client.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CouponTest extends AccountTestCase {

    /** The three coupons given at registration; the cash one redeemed onto the balance. */
    @Test
    public void myCouponsShowAndTheCashCouponIsRedeemed() throws Exception {
        newUser("13520000041");
        View list = open(CouponActivity.class).getWindow().getDecorView();
        // The button appears only once the coupon reply has been shown.
        waitUntil(() -> textOf(list).contains("兑换奖券"));
        String shown = textOf(list);
        assertTrue(shown, shown.contains("现金券") && shown.contains("加息券\n有效期至：永久有效") && shown.contains("返现券")
                && shown.contains("未使用"));

        clickText(list, "兑换奖券");
        waitUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // Redeeming the cash coupon must leave the server's balance at exactly 10.0.
        assertEquals(10.0, balance(), 0);
    }

    @Test
    public void aFailedLoadsMessageGoesOnceARefreshBringsTheCoupons() throws Exception {
        newUser("13520000042");
        // With the server down, the list load fails and shows the empty message.
        stopServer();
        CouponActivity screen = open(CouponActivity.class);
        waitUntil(() -> textOf(screen.getWindow().getDecorView()).contains("暂无红包"));
        startServer();
        // The fresh server has no users, so the same mobile is registered again to get a valid
        // token.
        newUser("13520000042");
        screen.onRefresh();
        waitUntil(() -> screen.pullLoadMoreView.getRecyclerView().getChildCount() == 3);
        assertFalse(textOf(screen.getWindow().getDecorView()).contains("暂无红包"));
    }

    /**
     * Two cash coupons redeemed at once, the replies in order: each removes its own coupon, and the
     * row left shows the remaining coupon's own (empty) description.
     */
    @Test
    public void twoCashCouponsRedeemedAtOnceLeaveTheThirdWithItsOwnText() throws Exception {
        JsonArray packages = AppTestCase.<JsonObject>serverField("data").getAsJsonArray("couponPackages");
        // This copy is kept to restore from. The live array is restored in finally, so later tests
        // of this class get the normal coupons.
        JsonArray given = packages.deepCopy();
        try {
            // listed newest first: cash, cash, then a rebate coupon without a description
            packages.set(1, given.get(0));
            packages.set(2, given.get(0));
            packages.get(0).getAsJsonObject().addProperty("type", "REBATE");
            packages.get(0).getAsJsonObject().addProperty("description", "");
            // Registration takes the coupons from the changed packages, so the packages can be
            // restored right after.
            newUser("13520000043");
        } finally {
            packages.set(0, given.get(0));
            packages.set(1, given.get(1));
            packages.set(2, given.get(2));
        }
        CouponActivity screen = open(CouponActivity.class);
        RecyclerView list = screen.pullLoadMoreView.getRecyclerView();
        waitUntil(() -> list.getChildCount() == 3);
        // the main looper, which delivers the replies, waits while both are redeemed at the server
        list.getChildAt(0).findViewById(R.id.btn_redeem).performClick();
        // One deadline covers both waits; these loops do not fail on it, but waitUntil below does.
        long end = System.currentTimeMillis() + 10000;
        while (balance() < 10 && System.currentTimeMillis() < end) Thread.sleep(20);
        Thread.sleep(200);
        // No reply has been delivered yet, so the second cash coupon is still the row at index 1.
        list.getChildAt(1).findViewById(R.id.btn_redeem).performClick();
        while (balance() < 20 && System.currentTimeMillis() < end) Thread.sleep(20);
        // Only now does the looper run, handing both replies over in order.
        waitUntil(() -> list.getChildCount() == 1);
        String left = textOf(list);
        // The rebate coupon must show its own empty description, not one left over from a removed
        // row.
        assertTrue(left, left.contains("返现券") && !left.contains("说明"));
    }
}
