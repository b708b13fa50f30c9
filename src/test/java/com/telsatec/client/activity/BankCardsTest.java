/*
 * Checks the bank-card flow end to end. A new user with an opened escrow account goes from the
 * account tab to the card list and starts binding, and the payment screen completes the binding at
 * the gateway. The account tab then counts one card, and the list shows it masked with the bind
 * link hidden.
 */
package com.telsatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.telsatec.client.R;

import org.junit.Test;

public class BankCardsTest extends AccountTestCase {

    /** No card, bind one at the gateway: the account page syncs and counts it, the list shows it. */
    @Test
    public void aCardBoundAtTheGatewayIsSyncedAndListed() throws Exception {
        newUser("13520000031");
        openAccount();
        View page = accountPage();
        // Waiting for the coupon count makes sure the account page has loaded before its card row
        // is used.
        waitUntil(() -> textOf(page.findViewById(R.id.tv_coupon_number)).equals("3张\n"));
        page.findViewById(R.id.layout_bank_card).performClick();
        BankCardsActivity cards = open(BankCardsActivity.class, nextStarted());
        cards.findViewById(R.id.tv_bind_withdraw).performClick();
        Intent next = nextStarted();
        // The card list hands the payment screen mode 6.
        assertEquals(6, next.getIntExtra("mode", 0));

        assertTrue(completeAtGateway(open(PaymentActivity.class, next)).contains("绑卡成功"));
        // The account page, still open, re-syncs and shows one card after the binding.
        waitUntil(() -> textOf(page.findViewById(R.id.tv_card_number)).equals("1张\n"));
        page.findViewById(R.id.layout_bank_card).performClick();
        BankCardsActivity listed = open(BankCardsActivity.class, nextStarted());
        waitUntil(() -> listed.findViewById(R.id.layout_withdraw).getVisibility() == View.VISIBLE);
        // The card number keeps its first and last four digits and masks the rest.
        assertEquals("6222 **** **** **** 0001", textOf(listed.findViewById(R.id.tv_withdraw_no)).trim());
        assertEquals(View.GONE, listed.findViewById(R.id.tv_bind_withdraw).getVisibility());
    }
}
