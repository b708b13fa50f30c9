/*
 * Announcement list screen. onCreate loads once with a loading dialog, and pulling down reloads
 * without one, relying on the swipe indicator instead. Each load hides the empty notice and sends
 * the list request. MsgListCallback and MsgErrorCallback then handle the reply, and
 * showEmptyMessage shows a notice when there is nothing to list.
 */
package com.telsatec.client.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrolin.event.ApiRequest;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.adapter.MessageAdapter;

/**
 * 平台公告列表
 */
public class MsgActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private TextView titleView;
    SwipeRefreshLayout swipeLayout;
    RecyclerView recyclerView;
    MessageAdapter msgAdapter;
    // 无数据时的提示
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        initViews();
        loadMessages(true);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.title_msg);

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setColorSchemeResources(R.color.basecolor);
        swipeLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        emptyView = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh path: no dialog is shown, because the swipe spinner already shows
        // progress.
        loadMessages(false);
    }

    /**
     * 加载公告列表
     *
     * @param showLoading true=显示加载提示
     */
    private void loadMessages(boolean showLoading) {
        if (showLoading) {
            showLoading("");
        }
        // Cleared on every load, so a notice from an earlier load does not stay over fresh
        // results.
        emptyView.setVisibility(View.GONE);
        ApiRequest request = new ApiRequest("/announcement/list", null);
        request.setListener(new MsgListCallback(this, this));
        request.setErrorlistener(new MsgErrorCallback(this, this));
        requestManager.dispatch(5, request, false, false);
    }

    /**
     * @param message 提示信息
     */
    void showEmptyMessage(String message) {
        emptyView.setText(message);
        emptyView.setVisibility(View.VISIBLE);
    }
}
