/*
 * Checks the fund and investment record screens for a user with an opened account, whose money
 * movements are made through the gateway helpers. The fund list must show the recharge and the
 * tender with signed amounts, and a failed next-page load must leave the page counter unchanged.
 * The invest record list starts empty, fills after a refresh and opens a detail screen with the
 * loan's rate, repayment way, amount and interest.
 */
package com.telsatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telsatec.client.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RecordsTest extends AccountTestCase {

    @Test
    public void fundRecordsShowMoneyInAndOut() throws Exception {
        newUser("13520000051");
        openAccount();
        paid("netSave", "amount=300");
        paid("initiativeTender", "loanId=L1003&amount=200");
        FundDetailActivity screen = open(FundDetailActivity.class);
        View list = screen.getWindow().getDecorView();
        waitUntil(() -> textOf(list).contains("充值"));
        String shown = textOf(list);
        // The 300 recharge shows as +300.00 and the 200 tender as -200.00.
        assertTrue(shown, shown.contains("投标\n") && shown.contains("-200.00\n") && shown.contains("+300.00\n"));

        // a next page lost to the network is asked for again the next time
        stopServer();
        screen.onLoadMore();
        // The wait ends on the app's own net_error toast, so the load has failed before the
        // counter is read.
        waitUntil(() -> screen.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, screen.page);
    }

    @Test
    public void anInvestRecordOpensItsDetail() throws Exception {
        newUser("13520000052");
        openAccount();
        InvestRecordActivity records = open(InvestRecordActivity.class);
        waitUntil(() -> textOf(records.getWindow().getDecorView()).contains("您目前尚未投资"));
        paid("netSave", "amount=1000");
        paid("initiativeTender", "loanId=L1003&amount=1000");
        // The screen loaded before the tender existed, so it is refreshed by hand to fetch the new
        // record.
        records.onRefresh();
        waitUntil(() -> records.pullLoadMoreView.getRecyclerView().getChildCount() == 1);
        assertFalse(textOf(records.getWindow().getDecorView()).contains("您目前尚未投资"));
        View row = records.pullLoadMoreView.getRecyclerView().getChildAt(0);
        assertTrue(textOf(row), textOf(row).startsWith("商户贷 0321\n") && textOf(row).contains("1000.00\n"));
        row.performClick();

        String detail = textOf(open(InvestRecordDetailActivity.class, nextStarted()).getWindow().getDecorView());
        assertTrue(detail, detail.contains("商户贷 0321\n") && detail.contains("10.00%\n") && detail.contains("一次性还本付息\n")
                && detail.contains("1000.00元\n") && detail.contains("12.50元\n") && detail.contains("结标后第二天\n"));
    }
}
