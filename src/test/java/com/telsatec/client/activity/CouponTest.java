package com.telsatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CouponTest extends AccountTestCase {

    /** The three coupons given at registration; the cash one redeemed onto the balance. */
    @Test
    public void myCouponsShowAndTheCashCouponIsRedeemed() throws Exception {
        newUser("13520000041");
        View list = open(CouponActivity.class).getWindow().getDecorView();
        waitUntil(() -> textOf(list).contains("兑换奖券"));
        String shown = textOf(list);
        assertTrue(shown, shown.contains("现金券") && shown.contains("加息券\n有效期至：永久有效") && shown.contains("返现券")
                && shown.contains("未使用"));

        clickText(list, "兑换奖券");
        waitUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10.0, balance(), 0);
    }
}
