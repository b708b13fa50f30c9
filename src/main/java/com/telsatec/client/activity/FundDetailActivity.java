/*
 * Shows the user's fund records in a pull-to-refresh list backed by FundDetailAdapter. onCreate
 * and onRefresh request page 1, and onLoadMore increments page first; each request sends the page
 * as a string with a fixed size of "20". Every load shows the loading indicator. Results and
 * failures go to callbacks that receive this activity, and showError reveals the error view with a
 * message.
 */
package com.telsatec.client.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrolin.entity.RechargeLog;
import com.velrolin.event.request.FundDetailRecordRequest;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.adapter.FundDetailAdapter;
import com.telsatec.client.utils.AppLog;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金记录
 */
public class FundDetailActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    //资金记录
    private TextView titleView;
    //错误提示
    View errorView;
    //上拉刷新视图
    PullLoadMoreRecyclerView pullLoadMoreView;
    private RecyclerView recyclerView;
    //分页大小
    private final String pageSize = "20";
    //资金数据页
    int page = 1;
    //资金记录Apdater
    FundDetailAdapter recordAdapter;
    //充值记录
    List<RechargeLog> records = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_load_more_recycler_view);
        initViews();
        // The first load passes true, so the loading indicator is shown.
        loadRecords(true);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        //标题
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.title_fund_detail);
        //初始化上拉刷新列表视图
        initList();
        //错误提示视图
        errorView = findViewById(R.id.error_view_stub);
    }

    /**
     * 初始化上拉刷新列表视图
     */
    private void initList() {
        pullLoadMoreView = (PullLoadMoreRecyclerView) findViewById(R.id.pullLoadMoreRecyclerView);
        recyclerView = pullLoadMoreView.getRecyclerView();
        recyclerView.setVerticalScrollBarEnabled(true);
        // The list starts in its refreshing state to match the first load from onCreate.
        pullLoadMoreView.setRefreshing(true);
        pullLoadMoreView.setLinearLayout();
        pullLoadMoreView.setColorSchemeResources(R.color.basecolor);
        pullLoadMoreView.setOnPullLoadMoreListener(this);
        recordAdapter = new FundDetailAdapter(this);
        pullLoadMoreView.setAdapter(recordAdapter);
    }

    /**
     * 加载资金数据
     *
     * @param refresh 是否显示加载提示
     */
    private void loadRecords(boolean refresh) {
        if (refresh) {
            showLoading("");
        }
        // The page number becomes a string, so three load-more pulls after a refresh ask for "4"
        // with size "20".
        FundDetailRecordRequest fundRequest = new FundDetailRecordRequest(getUserStore().getUserId(), page + "", pageSize, true);
        AppLog.logRequest(fundRequest);
        fundRequest.setListener(new FundDetailRecordCallback(FundDetailActivity.this, this));
        fundRequest.setErrorlistener(new FundDetailErrorCallback(FundDetailActivity.this, this));
        // Sent with method code 2. FundDetailRecordCallback is expected to decide whether to
        // replace or append, based on page.
        requestManager.dispatch(2, fundRequest, false, true);
    }

    /**
     * 显示错误提示
     *
     * @param errorMsg 错误提示
     */
    void showError(String errorMsg) {
        // The message goes to error_tv, which is looked up on each call rather than kept in a
        // field.
        errorView.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.error_tv)).setText(errorMsg);
    }

    @Override
    public void onRefresh() {
        // Refreshing restarts from the first page.
        page = 1;
        loadRecords(true);
    }

    @Override
    public void onLoadMore() {
        // Advanced before loading, so the request asks for the next page.
        page += 1;
        loadRecords(true);
    }

}
