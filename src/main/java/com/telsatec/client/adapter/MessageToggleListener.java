/*
 * Switches a notification row between one ellipsized line and full wrapped text on each tap. For
 * messages whose status is NEW, each tap also sends a mark-as-read request through the activity's
 * request manager.
 */
package com.telsatec.client.adapter;

import android.text.TextUtils;
import android.view.View;

import com.velrolin.event.ApiRequest;
import com.velrolin.model.NotificationMessage;

class MessageToggleListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final NotificationAdapter.MessageViewHolder holder;
    final NotificationMessage message;
    /**
     * True means the next tap shows the full text. It starts true because NotificationAdapter
     * binds every non-PUBLIC row collapsed to one line.
     */
    Boolean expanded;

    MessageToggleListener(NotificationAdapter adapter, NotificationAdapter.MessageViewHolder holder, NotificationMessage message) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.expanded = true;
    }

    @Override
    public void onClick(View v) {
        if (expanded) {
            expanded = false;
            holder.content.setEllipsize(null);
            holder.content.setSingleLine(false);
        } else {
            expanded = true;
            holder.content.setEllipsize(TextUtils.TruncateAt.END);
            holder.content.setSingleLine(true);

        }
        if (message.getStatus().equals("NEW")) {

            // The message id fills the %1$s slot, so id 42 gives /message/markAsRead/42.
            ApiRequest request = new ApiRequest(String.format("/message/markAsRead/%1$s", message.getId()), null);
            request.setListener(new MarkReadSuccessListener(this));
            request.setErrorlistener(new MarkReadErrorListener(this));
            adapter.activity.requestManager.send(6, request, false);
        }
    }
}
