/*
 * Shows the credit-transfer list. onCreate sets up a pull-to-load RecyclerView around the debts
 * list, then raises a loading dialog and sends one list request through the base dispatcher.
 * DebtListCallback fills debts in place and refreshes the adapter, or calls showError when nothing
 * came back. Network errors go to NetErrorListener.
 */
package com.telsatec.client.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.android.core.view.decoration.DividerItemDecoration;
import com.velrolin.event.request.CreditAssignListRequest;
import com.velrolin.event.response.CreditAssignListResponse;
import com.velrolin.model.LoanDebt;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.adapter.DebtListAdapter;
import com.telsatec.client.utils.AppLog;
import com.telsatec.client.utils.NetErrorListener;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 债权转让列表
 */
public class DebtListActivity extends BaseActivity {

    /**
     * Package-private so DebtListCallback can notify it after adding rows.
     */
    DebtListAdapter adapter;
    /**
     * The adapter is built on this same list object, so rows must be added to it in place rather
     * than by assigning a new list.
     */
    List<LoanDebt> debts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_load_more_recycler_view);
        ((TextView) findViewById(R.id.title)).setText(R.string.title_debt_list);

        PullLoadMoreRecyclerView pullLoadMoreView = (PullLoadMoreRecyclerView) findViewById(R.id.pullLoadMoreRecyclerView);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDividerSize(5);
        pullLoadMoreView.getRecyclerView().addItemDecoration(itemDecoration);
        pullLoadMoreView.setLinearLayout();
        adapter = new DebtListAdapter(this, debts);
        pullLoadMoreView.setAdapter(adapter);

        // The dialog goes up before the request is sent. The request is logged and sent once, with
        // no paging or retry in this screen.
        showLoading("加载中");
        CreditAssignListRequest request = new CreditAssignListRequest(CreditAssignListResponse.class);
        AppLog.logRequest(request);
        request.setListener(new DebtListCallback(this, this));
        request.setErrorlistener(new NetErrorListener(this));
        requestManager.dispatch(1, request, false, false);
    }

    void showError(String info) {
        // Reveals the error area and puts the message into it, leaving the list untouched.
        findViewById(R.id.error_view_stub).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.error_tv)).setText(info);
    }
}
