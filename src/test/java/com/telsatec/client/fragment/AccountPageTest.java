package com.telsatec.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telsatec.client.R;
import com.telsatec.client.activity.AccountTestCase;
import com.telsatec.client.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountPageTest extends AccountTestCase {

    /** 1500 recharged, 1000 in L1003 (not settled yet), one card, three coupons. */
    @Test
    public void theAccountPageShowsTheServersFigures() throws Exception {
        // Balance 1500 − 1000 invested = 500.00.
        newUser("13520000061");
        openAccount();
        // The card is bound before money moves; that accounts for the "1张" card count below.
        escrow("userBindCard", "");
        paid("netSave", "amount=1500");
        paid("initiativeTender", "loanId=L1003&amount=1000");
        View page = accountPage();
        // The page fills asynchronously, so the test waits on one figure before reading the rest;
        // amounts are shown with thousands separators and two decimals.
        waitUntil(() -> textOf(page.findViewById(R.id.tv_invest_money)).equals("1,000.00元\n"));
        assertEquals("500.00\n", textOf(page.findViewById(R.id.tv_balance)));
        // L1003 has not settled: no repayments yet, so no interest.
        assertEquals("0.00元\n", textOf(page.findViewById(R.id.tv_sum_profit)));
        // These three coupons come from the server for the new user.
        assertEquals("3张\n", textOf(page.findViewById(R.id.tv_coupon_number)));
        assertEquals("1张\n", textOf(page.findViewById(R.id.tv_card_number)));

        // the page's view rebuilt, as a pager does: still one receiver for the refresh broadcasts
        MainActivity main = (MainActivity) page.getContext();
        Fragment account = main.getSupportFragmentManager().findFragmentByTag("account");
        // Detach followed by attach destroys and rebuilds the fragment's view, as a pager does.
        main.getSupportFragmentManager().beginTransaction().detach(account).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(account).commitNow();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.broadcastReceiver instanceof AccountFragment.AccountReceiver).count());

        // a card sync answered with an empty body is a failed sync
        new SyncBankCardListener((AccountFragment) account, main).onSuccess(null);
        assertEquals("同步银行卡失败", ShadowToast.getTextOfLatestToast());
    }
}
