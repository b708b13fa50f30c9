/*
 * Shows a paged list of loans sorted by the sortName and sortDir in its arguments, with
 * pull-to-refresh and load-more through PullLoadMoreRecyclerView. onCreateView builds the view,
 * reads the arguments and requests the first page. onRefresh and onLoadMore change pageNo and
 * request again. Requests go through the hosting MainActivity's request manager with listeners
 * that receive this fragment. stopLoading ends both loading indicators, and showError reveals the
 * error view with a message.
 */
package com.telsatec.client.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.core.view.decoration.DividerItemDecoration;
import com.velrolin.event.request.ProductListRequest;
import com.velrolin.event.response.LoanInvestPageResponse;
import com.velrolin.model.Loan;
import com.telsatec.client.R;
import com.telsatec.client.activity.MainActivity;
import com.telsatec.client.adapter.ProductListAdapter;
import com.telsatec.client.utils.AppLog;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表Fragment
 */
public class ProductListFragment extends BaseFragment
                            implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    /**
     * The host cast to MainActivity; it supplies the loading dialog and the request manager.
     */
    private MainActivity activity;
    ProductListAdapter adapter;
    private View errorView;
    private PullLoadMoreRecyclerView pullLoadMoreView;
    private RecyclerView recyclerView;
    /**
     * Page number sent with each request, starting at 1; onRefresh resets it and onLoadMore
     * advances it before asking.
     */
    int pageNo = 1;
    /**
     * The adapter is built on this same list instance in setupRecyclerView.
     */
    List<Loan> loans = new ArrayList<Loan>();
    private String sortName;
    private String sortDir;


    public ProductListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_pull_load_more_recycler_view, container, false);

        // Assigned before initViews because the adapter built there takes activity.
        activity = (MainActivity) getActivity();
        initViews(rootView);
        // The arguments must be read before the first request, which uses sortName and sortDir.
        loadArguments();

        loadProducts(sortName, sortDir, true);

        return rootView;
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        sortName = bundle.getString("sortName");
        // Null for lists created without a direction, such as the status and rate lists; the null
        // is passed on to the request.
        sortDir = bundle.getString("sortDir");
    }

    private void initViews(View rootView){
        errorView = rootView.findViewById(R.id.error_view_stub);
        pullLoadMoreView = (PullLoadMoreRecyclerView) rootView.findViewById(R.id.pullLoadMoreRecyclerView);
        setupRecyclerView();
    }

    private void setupRecyclerView(){
        recyclerView = pullLoadMoreView.getRecyclerView();
        /*
        * 使用默认的DividerItemDecoration
        * */
        DividerItemDecoration itemDecor = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        itemDecor.setDividerSize(5);
        recyclerView.addItemDecoration(itemDecor);
        recyclerView.setVerticalScrollBarEnabled(true);
        pullLoadMoreView.setPushRefreshEnable(false);
        // The refresh indicator shows from the start, matching the first load in onCreateView;
        // stopLoading ends it through loadComplete.
        pullLoadMoreView.setRefreshing(true);
        pullLoadMoreView.setLinearLayout();
        pullLoadMoreView.setColorSchemeResources(R.color.basecolor);
        pullLoadMoreView.setOnPullLoadMoreListener(this);

        adapter = new ProductListAdapter(activity, loans);
        pullLoadMoreView.setAdapter(adapter);
    }

    /**
     * Uses recyclerView, which is only set once onCreateView has run.
     */
    public void scrollToTop(){
        recyclerView.scrollToPosition(0);
    }

    /**
     * 加载产品列表数据
     */
    private void loadProducts(String sortName, String sortDir, boolean withProgress) {
        ProductListRequest request = new ProductListRequest(pageNo, sortName, sortDir, LoanInvestPageResponse.class);
        sendRequest(request, withProgress);
    }

    private void sendRequest(ProductListRequest request, boolean withProgress) {
        if(withProgress) activity.showLoading("加载中");

        AppLog.logRequest(request);
        request.setListener(new LoanPageListener(this, activity));
        request.setErrorlistener(new ProductListErrorListener(this, activity));
        activity.requestManager.dispatch(1, request, true, false);
    }

    final void stopLoading() {
        activity.dismissLoading();
        pullLoadMoreView.loadComplete();
    }

    void showError(String errorCause) {
        errorView.setVisibility(View.VISIBLE);
        TextView errorTv = (TextView) getView().findViewById(R.id.error_tv);
        errorTv.setText(errorCause);
    }

    @Override
    public void onRefresh() {
        // A refresh always asks for page 1 again.
        pageNo = 1;
        loadProducts(sortName, sortDir, true);
    }

    @Override
    public void onLoadMore() {
        // The counter is advanced before the request, so after the first page the next call asks
        // for page 2.
        pageNo++;
        loadProducts(sortName, sortDir, true);
    }
}
