package com.telsatec.client.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class RecordsTest extends AccountTestCase {

    @Test
    public void fundRecordsShowMoneyInAndOut() throws Exception {
        newUser("13520000051");
        openAccount();
        paid("netSave", "amount=300");
        paid("initiativeTender", "loanId=L1003&amount=200");
        View list = open(FundDetailActivity.class).getWindow().getDecorView();
        waitUntil(() -> textOf(list).contains("充值"));
        String shown = textOf(list);
        assertTrue(shown, shown.contains("投标\n") && shown.contains("-200.00\n") && shown.contains("+300.00\n"));
    }

    @Test
    public void anInvestRecordOpensItsDetail() throws Exception {
        newUser("13520000052");
        openAccount();
        paid("netSave", "amount=1000");
        paid("initiativeTender", "loanId=L1003&amount=1000");
        InvestRecordActivity records = open(InvestRecordActivity.class);
        waitUntil(() -> records.pullLoadMoreView.getRecyclerView().getChildCount() == 1);
        View row = records.pullLoadMoreView.getRecyclerView().getChildAt(0);
        assertTrue(textOf(row), textOf(row).startsWith("商户贷 0321\n") && textOf(row).contains("1000.00\n"));
        row.performClick();

        String detail = textOf(open(InvestRecordDetailActivity.class, nextStarted()).getWindow().getDecorView());
        assertTrue(detail, detail.contains("商户贷 0321\n") && detail.contains("10.00%\n") && detail.contains("一次性还本付息\n")
                && detail.contains("1000.00元\n") && detail.contains("12.50元\n") && detail.contains("结标后第二天\n"));
    }
}
