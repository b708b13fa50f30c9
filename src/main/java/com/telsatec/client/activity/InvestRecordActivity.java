/*
 * Shows the user's investment records in a list with pull-to-refresh and load-more. pageIndex
 * selects the page that loadData requests, using the access token and a fixed page size of 10.
 * Refresh resets to page 1 and load-more moves to the next page. Results and errors go to
 * InvestRecordCallback and InvestRecordErrorCallback, built with this activity. Several fields and
 * showError are package-visible rather than private.
 */
package com.telsatec.client.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.core.view.decoration.DividerItemDecoration;
import com.velrolin.entity.ProductDetail;
import com.velrolin.event.request.InvestRecordRequest;
import com.velrolin.event.response.InvestRecordResponse;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.adapter.InvestRecordAdapter;
import com.telsatec.client.utils.AppLog;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资记录
 */
public class InvestRecordActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    private TextView titleView;
    private RecyclerView recyclerView;
    InvestRecordAdapter adapter;
    PullLoadMoreRecyclerView pullLoadMoreView;
    View errorView;

    /**
     * Pages are 1-based. The number is turned into a string when the request is built.
     */
    int pageIndex = 1;
    /**
     * Kept as a string because the request constructor takes the paging values as strings.
     */
    private final String pageSize = "10";
    List<ProductDetail> investList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_load_more_recycler_view);
        initViews();
        loadData(true);
    }

    private void initViews(){
        titleView = (TextView)findViewById(R.id.title);
        titleView.setText(R.string.title_invest_record);
        initRecyclerView();
        // Looked up once here. showError only changes its visibility and text.
        errorView = findViewById(R.id.error_view_stub);
    }

    private void initRecyclerView() {
        pullLoadMoreView = (PullLoadMoreRecyclerView) findViewById(R.id.pullLoadMoreRecyclerView);
        recyclerView = pullLoadMoreView.getRecyclerView();
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDividerSize(5);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setVerticalScrollBarEnabled(true);
        // The refresh spinner is shown before the first load started in onCreate.
        pullLoadMoreView.setRefreshing(true);
        pullLoadMoreView.setLinearLayout();

        pullLoadMoreView.setColorSchemeResources(R.color.basecolor);
        pullLoadMoreView.setOnPullLoadMoreListener(this);

        adapter = new InvestRecordAdapter(this);
        pullLoadMoreView.setAdapter(adapter);
    }

    private void loadData(boolean showDialog) {
        // Every caller in this class passes true, so each load shows the loading indicator.
        if(showDialog) showLoading("");
        // The request always uses the current pageIndex, so callers must set it before calling
        // loadData.
        InvestRecordRequest request = new InvestRecordRequest(getUserStore().getAccessToken(), pageIndex+"", pageSize, InvestRecordResponse.class);
        AppLog.logRequest(request);
        request.setListener(new InvestRecordCallback(this, this));
        request.setErrorlistener(new InvestRecordErrorCallback(this, this));
        requestManager.dispatch(2, request, false, false);
    }

    /**
     * The error text view is looked up on each call, and the whole error view is made visible with
     * the given message.
     */
    void showError(String info){
        errorView.setVisibility(View.VISIBLE);
        TextView errorText = (TextView) findViewById(R.id.error_tv);
        errorText.setText(info);
    }

    /**
     * Refresh（下拉刷新）
     */
    @Override
    public void onRefresh() {
        // Refresh starts from page 1 again.
        pageIndex = 1;
        loadData(true);
    }

    /**
     * LoadMore（加载更多）
     */
    @Override
    public void onLoadMore() {
        // The page number is raised before the request is sent. For example, after page 1 is
        // shown, load-more asks for page 2.
        pageIndex = pageIndex + 1;
        loadData(true);
    }

}
