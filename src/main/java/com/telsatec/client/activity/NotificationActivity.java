/*
 * Message centre with a tab group whose MessageTypeCheckListener drives loading. loadCategory
 * fetches all entries of one CMS category, and requestMessages fetches the user's messages
 * filtered by status. showContent swaps between the list and the empty or error panel. The refresh
 * button and onRefresh replay the listener for the tab that is already checked.
 */
package com.telsatec.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.request.CMSRequest;
import com.velrolin.event.response.NotificationMessageResponse;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.adapter.NotificationAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 消息中心：最新公告、未读消息、已读消息
 */
public class NotificationActivity extends BaseActivity {
    private TextView titleView;
    private RadioGroup typeGroup;
    private ListView listView;
    // 无数据或出错时的提示
    private View emptyView;
    private TextView emptyTextView;
    NotificationAdapter messageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // initViews has to run first, because it attaches the listener that the following check
        // relies on.
        initViews();
        // Checking the first tab makes the listener load the announcements.
        typeGroup.check(R.id.rb_message_announcement);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.title_notification);
        findViewById(R.id.btn_back).setOnClickListener(new FinishClickListener(this));

        typeGroup = (RadioGroup) findViewById(R.id.rg_message_type);
        typeGroup.setOnCheckedChangeListener(new MessageTypeCheckListener(this));

        listView = (ListView) findViewById(R.id.lv_message);
        messageAdapter = new NotificationAdapter(this);
        listView.setAdapter(messageAdapter);

        emptyView = findViewById(R.id.layout_empty);
        emptyTextView = (TextView) findViewById(R.id.tv_empty);
        findViewById(R.id.btn_refresh).setOnClickListener(new RefreshClickListener(this));
    }

    /**
     * 加载CMS某一类别下的全部条目
     *
     * @param category 类别名称
     */
    void loadCategory(String category) {
        String encodeCategory;
        try {
            // The category becomes one encoded path segment; if encoding fails, the raw name is
            // used instead.
            encodeCategory = URLEncoder.encode(category, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodeCategory = category;
        }
        showLoading("");
        // The request path is a slash followed by the encoded name. Replies go to the parse
        // callback and failures to the fail callback.
        CMSRequest request = new CMSRequest("/" + encodeCategory);
        request.setListener(new NotificationParseCallback(this, this));
        request.setErrorlistener(new NotificationFailCallback(this, this));
        requestManager.dispatch(5, request, false, false);
    }

    /**
     * 加载用户消息
     *
     * @param showLoading true=显示加载提示
     * @param status      NEW=未读, READ=已读
     */
    void requestMessages(boolean showLoading, String status) {
        if (showLoading) {
            showLoading("");
        }
        ApiRequest request = new ApiRequest("/message/list", NotificationMessageResponse.class);
        // Sent as the "status" request parameter.
        request.getParams().put("status", status);
        // Both listeners receive the showLoading flag, so they can tell whether a dialog was
        // opened for this request.
        request.setListener(new NotificationSuccessListener(this, showLoading));
        request.setErrorlistener(new NotificationErrorListener(this, showLoading));
        requestManager.dispatch(2, request, false, true);
    }

    /**
     * @param showEmpty true=显示提示信息，隐藏列表
     * @param message   提示信息
     */
    void showContent(boolean showEmpty, String message) {
        // After each call exactly one of the list and the empty panel is visible; the message is
        // used only when showEmpty is true.
        if (showEmpty) {
            emptyTextView.setText(message);
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重新加载当前标签的内容
     */
    void onRefresh() {
        // A new listener of the same class runs for the checked id, so a refresh follows the same
        // path as a tab change.
        new MessageTypeCheckListener(this).onCheckedChanged(typeGroup, typeGroup.getCheckedRadioButtonId());
    }
}
