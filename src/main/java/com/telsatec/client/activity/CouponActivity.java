/*
 * Shows the user's coupons in a pull-to-refresh list backed by CouponAdapter. Paging is driven by
 * the page field: onCreate and onRefresh request page 1, and onLoadMore increments page before
 * requesting. Every request carries page and the fixed size of 10 as strings. Success and error go
 * to separate callbacks that receive this activity. showError reveals the error view with a
 * message, and onCouponRedeemed uses it when the coupon list is empty.
 */
package com.telsatec.client.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrolin.entity.Coupon;
import com.velrolin.event.request.CouponListRequest;
import com.velrolin.event.response.CouponListResponse;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.adapter.CouponAdapter;
import com.telsatec.client.utils.AppLog;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class CouponActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener, CouponAdapter.OnCouponRedeemedListener {
    //我的优惠券
    private TextView titleView;
    //错误提示
    View errorView;
    //上拉刷新
    PullLoadMoreRecyclerView pullLoadMoreView;
    private RecyclerView recyclerView;
    CouponAdapter couponAdapter;
    //数据页数
    int page = 1;
    //分页大小
    private final int pageSize = 10;
    //数据列表
    List<Coupon> coupons = new ArrayList<>();
    //更多优惠券帮助URL
    private String helpUrl = BASE_URL + "h5/dashboard/coupon/help?from=app";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_load_more_recycler_view);
        initViews();
        loadCoupons(true);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        //我的优惠券
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.title_coupon);
        //初始化上拉刷新视图
        initList();
        //错误提示视图
        errorView = findViewById(R.id.error_view_stub);
    }

    /**
     * 初始化上拉刷新视图
     */
    private void initList() {
        pullLoadMoreView = (PullLoadMoreRecyclerView) findViewById(R.id.pullLoadMoreRecyclerView);
        recyclerView = pullLoadMoreView.getRecyclerView();
        recyclerView.setVerticalScrollBarEnabled(true);
        // The list starts in its refreshing state, matching the first load that onCreate starts.
        pullLoadMoreView.setRefreshing(true);
        pullLoadMoreView.setLinearLayout();
        pullLoadMoreView.setColorSchemeResources(R.color.basecolor);
        pullLoadMoreView.setOnPullLoadMoreListener(this);
        couponAdapter = new CouponAdapter(this);
        // The adapter receives this activity, which implements
        // CouponAdapter.OnCouponRedeemedListener.
        pullLoadMoreView.setAdapter(couponAdapter);
    }

    /**
     * 显示错误提示
     *
     * @param errorMsg 错误提示的消息
     */
    void showError(String errorMsg) {
        errorView.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.error_tv)).setText(errorMsg);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadCoupons(true);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so starting from page 1, two load-more pulls
        // make the request ask for page 3 with size 10.
        page += 1;
        loadCoupons(true);
    }

    @Override
    public void onCouponRedeemed() {
        // 兑换后没有优惠券时显示提示
        if (coupons.size() == 0) {
            showError("暂无红包");
        }
    }

    /**
     * 加载优惠券数据
     *
     * @param refresh true=显示加载提示
     */
    private void loadCoupons(boolean refresh) {
        // Every caller here passes true, so the loading indicator is shown for each request.
        if (refresh) {
            showLoading("");
        }
        // Page and size are turned into strings for the request, for example "1" and "10" on the
        // first load.
        CouponListRequest request = new CouponListRequest(getUserStore().getUserId(), page + "", pageSize + "", CouponListResponse.class);
        AppLog.logRequest(request);
        request.setListener(new CouponPageCallback(CouponActivity.this, this));
        request.setErrorlistener(new CouponErrorCallback(CouponActivity.this, this));
        // Sent with method code 2. CouponPageCallback is expected to decide whether the list is
        // replaced or appended, based on page.
        requestManager.dispatch(2, request, false, true);
    }
}
