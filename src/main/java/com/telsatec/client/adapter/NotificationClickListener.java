/*
 * Opens a tapped PUBLIC notification in WebViewActivity with its title, the fixed mode value 1, an
 * empty string and the body content. GroupLinkListener instead passes content in the fourth
 * position.
 */
package com.telsatec.client.adapter;

import android.view.View;

import com.velrolin.model.NotificationMessage;
import com.telsatec.client.activity.WebViewActivity;

class NotificationClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final NotificationMessage message;

    NotificationClickListener(NotificationAdapter adapter, NotificationMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.start(adapter.activity, message.getBody().getTitle(), 1, "", message.getBody().getContent());
    }
}
