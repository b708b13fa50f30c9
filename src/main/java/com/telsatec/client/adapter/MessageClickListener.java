/*
 * Opens the tapped announcement in WebViewActivity. Its URL is MsgActivity.BASE_URL followed by
 * h5/announcement, the message id and from=app, e.g. id 42 gives BASE_URL plus
 * h5/announcement/42?from=app.
 */
package com.telsatec.client.adapter;

import android.content.Intent;
import android.view.View;

import com.velrolin.entity.Message;
import com.telsatec.client.activity.MsgActivity;
import com.telsatec.client.activity.WebViewActivity;

class MessageClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final Message message;

    MessageClickListener(MessageAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // The activity held by the adapter serves as both the intent's context and the starter.
        Intent intent = new Intent(this.adapter.activity, WebViewActivity.class);
        intent.putExtra("url", String.format(MsgActivity.BASE_URL + "h5/announcement/%s?from=app", this.message.getId()));
        intent.putExtra("mode", 3);
        this.adapter.activity.startActivity(intent);
    }
}
