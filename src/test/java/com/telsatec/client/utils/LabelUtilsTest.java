/*
 * Checks LabelUtils' lookups from codes to labels and drawables, including what each one returns
 * for a code it does not know.
 */
package com.telsatec.client.utils;

import static org.junit.Assert.assertEquals;

import com.telsatec.client.R;

import org.junit.Test;

public class LabelUtilsTest {

    /** A card shows its bank's logo, else the bank's name, else the raw code. */
    @Test
    public void cardsShowALogoOrTheBanksName() {
        // The first argument may be null; the bank code alone picks the logo.
        assertEquals(R.drawable.bank_icbc, LabelUtils.bankLogoRes(null, "ICBC"));
        assertEquals(R.drawable.bank_bhb, LabelUtils.bankLogoRes(null, "CBHB"));
        // 0 means the bank has no logo, so its name is shown instead.
        assertEquals(0, LabelUtils.bankLogoRes(null, "HXB"));
        assertEquals("华夏银行", LabelUtils.bankName("HXB"));
        assertEquals("XYZB", LabelUtils.bankName("XYZB"));
    }

    /** Records, coupons and loans: known codes get their label, unknown ones the fallback. */
    @Test
    public void statusCouponAndRecordLabelsFallBackForUnknownCodes() {
        assertEquals("立即投资", LabelUtils.statusLabel("OPENED"));
        assertEquals("已购买", LabelUtils.statusLabel("FROZEN"));
        assertEquals("即将开始", LabelUtils.statusLabel("SCHEDULED"));
        // An unknown loan status falls back to 计息中.
        assertEquals("计息中", LabelUtils.statusLabel("UNKNOWN"));
        assertEquals("现金券", LabelUtils.couponTypeLabel("CASH"));
        assertEquals("奖券", LabelUtils.couponTypeLabel("UNKNOWN"));
        assertEquals("充值", LabelUtils.transactionTypeLabel("DEPOSIT"));
        assertEquals("其他", LabelUtils.transactionTypeLabel("UNKNOWN"));
    }

    @Test
    public void repayMethodsAreNamedAndUnknownOnesLeftBlank() {
        assertEquals("按月付息到期还本", LabelUtils.repayModeLabel("MonthlyInterest"));
        assertEquals("按月平息", LabelUtils.repayModeLabel("EqualInterest"));
        // An unknown repay mode gives an empty label, not the code.
        assertEquals("", LabelUtils.repayModeLabel("UNKNOWN"));
    }
}
