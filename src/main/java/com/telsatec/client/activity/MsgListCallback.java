/*
 * Fills the message screen from a JSON array. After stopping the loading indicator and the refresh
 * spinner, it parses the body into Message objects with Gson and puts them into a new adapter on
 * the recycler view.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.core.util.check.CollectionHelper;
import com.google.gson.Gson;
import com.telsatec.client.adapter.MessageAdapter;
import com.telsatec.client.utils.ProgressListener;

import java.lang.reflect.Type;
import java.util.List;

class MsgListCallback extends ProgressListener<String> {
    MsgListCallback(MsgActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    final MsgActivity activity;

    @Override
    public void onSuccess(String listMsg) {
        super.onSuccess(listMsg);
        this.activity.dismissLoading();
        this.activity.swipeLayout.setRefreshing(false);
        Type type = new MsgListTypeToken(this).getType();
        Gson gson = new Gson();
        List list = gson.fromJson(listMsg, type);
        // An empty array, or the null that Gson returns for an empty string, shows the no-messages
        // text and leaves the previous adapter in place.
        if (!CollectionHelper.isEmpty(list)) {
            this.activity.msgAdapter = new MessageAdapter(this.activity, list);
            this.activity.recyclerView.setAdapter(this.activity.msgAdapter);
            this.activity.msgAdapter.notifyDataSetChanged();
        } else {
            this.activity.showEmptyMessage("暂时没有信息");
        }
    }
}
