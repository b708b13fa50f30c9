/*
 * Drives the home page: a banner carousel at the top and a list of loans below it, both loaded
 * when the view is created and again on pull-to-refresh. Each load has its own success and error
 * callbacks that can reach the package-private fields. The two flags track which load has reported
 * back, and refreshIfReady closes the loading dialog and the spinner only once both are set.
 * ListScrollListener turns pull-to-refresh on only while the list is at its first item.
 */
package com.telsatec.client.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.velrolin.event.request.BannerListRequest;
import com.velrolin.event.request.SummaryRequest;
import com.velrolin.model.Loan;
import com.telsatec.client.R;
import com.telsatec.client.activity.MainActivity;
import com.telsatec.client.activity.WebViewActivity;
import com.telsatec.client.adapter.LoanAdapter;
import com.telsatec.client.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BGABanner.Adapter,
        BGABanner.Delegate{

    /**
     * Both flags start false and onRefresh resets them. refreshIfReady needs both to be true, so
     * whichever load finishes last is the one that stops the loading indicators.
     */
    boolean summaryLoaded = false;
    boolean bannerLoaded = false;
    SwipeRefreshLayout refreshLayout;
    BGABanner banner;
    MainActivity activity;
    private RecyclerView listView;
    LoanAdapter adapter;
    /**
     * The adapter is built on this list instance, so it has to be changed in place for
     * notifyDataSetChanged to show the new loans.
     */
    List<Loan> loans = new ArrayList<>();
    /**
     * The two lists are read by the same index when a banner is clicked, so a link is expected at
     * each image position.
     */
    List<String> bannerImages = new ArrayList<>();
    List<String> bannerLinks = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = (MainActivity) getActivity();

        View view = inflater.inflate(R.layout.fragment_main, container, false);
        bindViews(view);

        // Both loads start as soon as the view is inflated. Only loadSummary opens the loading
        // dialog.
        loadBanners();
        loadSummary(true);

        return view;
    }

    private void bindViews(View view) {

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        refreshLayout.setColorSchemeResources(R.color.basecolor);
        refreshLayout.setOnRefreshListener(this);

        banner = (BGABanner) view.findViewById(R.id.bgabanner);
        banner.setAdapter(this);
        banner.setDelegate(this);

        listView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        adapter = new LoanAdapter(activity, loans);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new ListScrollListener(this, layoutManager));
    }

    /**
     * 加载 首页 几张广告图片
     */
    private void loadBanners() {
        BannerListRequest request = new BannerListRequest(null);
        AppLog.logRequest(request);
        request.setListener(new BannerCallback(this));
        request.setErrorlistener(new BannerErrorCallback(this));
        activity.requestManager.dispatch(5, request, true, false);
    }

    /**
     * 网络加载项目列表
     *
     * @param showProgress
     */
    private void loadSummary(boolean showProgress) {
        if (showProgress) {
            activity.showLoading("加载中");
        }

        SummaryRequest request = new SummaryRequest();
        AppLog.logRequest(request);
        request.setListener(new HomeLoanCallback(this));
        request.setErrorlistener(new HomeLoanErrorCallback(this));
        activity.requestManager.dispatch(1, request, true, false);
    }

    /**
     * If only one flag is set, nothing happens. The dialog and spinner stay up until the other
     * load reports back.
     */
    final void refreshIfReady() {
        if (bannerLoaded && summaryLoaded) {
            activity.dismissLoading();
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh reruns both loads and shows the loading dialog again until both report back.
        bannerLoaded = false;
        summaryLoaded = false;
        loadSummary(true);
        loadBanners();
    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        // Each banner model is an image URL string, and the item view must be an ImageView,
        // because both are cast before Glide loads the image.
        Glide.with(banner.getContext())
                .load((String) model)
                .into((ImageView) itemView);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        // A position outside the image list is ignored. The same position then indexes both the
        // link list and the image list.
        if (bannerImages == null || position >= bannerImages.size()) return;
        /**跳转到相应的网页*/
        WebViewActivity.start(getContext(), bannerLinks.get(position), 3, bannerImages.get(position), "");
    }
}
