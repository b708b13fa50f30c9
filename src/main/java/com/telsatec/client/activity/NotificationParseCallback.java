/*
 * Turns a JSON array of CMS entries into notification messages for the notification screen. Each
 * entry's id, title, recorded time and content are copied into a message body, and the message is
 * marked "PUBLIC". The new list replaces the adapter's messages before the content view is shown.
 * An empty response, an empty or null parsed list, or any exception while parsing or copying shows
 * the no-messages text instead.
 */
package com.telsatec.client.activity;

import android.content.Context;
import android.text.TextUtils;

import com.android.core.util.check.CollectionHelper;
import com.velrolin.event.response.CMSResponse;
import com.velrolin.model.MessageBody;
import com.velrolin.model.NotificationMessage;
import com.google.gson.Gson;
import com.telsatec.client.utils.ProgressListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class NotificationParseCallback extends ProgressListener<String> {
    NotificationParseCallback(NotificationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    final NotificationActivity activity;

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        // The loading indicator is hidden before any parsing, so every branch below runs with it
        // already closed.
        this.activity.dismissLoading();

        if (!TextUtils.isEmpty(response)) {
            List listMessage = new ArrayList();

            try {
                Type type = new CmsResponseTypeToken(this).getType();
                Gson gson = new Gson();
                List list = gson.fromJson(response, type);

                // For example, "[]" parses to an empty list and takes the else branch, while a
                // two-object array yields two messages in the same order.
                if (!CollectionHelper.isEmpty(list)) {
                    listMessage = new ArrayList();

                    for (int i = 0; i < list.size(); i++) {
                        NotificationMessage message = new NotificationMessage();
                        MessageBody body = new MessageBody();
                        body.setId(((CMSResponse) list.get(i)).getId());
                        body.setTitle(((CMSResponse) list.get(i)).getTitle());
                        body.setSendTime(((CMSResponse) list.get(i)).getTimeRecorded());
                        body.setContent(((CMSResponse) list.get(i)).getContent());
                        message.setBody(body);
                        message.setStatus("PUBLIC");
                        listMessage.add(message);
                    }

                    this.activity.messageAdapter.setMessages(listMessage);
                    this.activity.messageAdapter.notifyDataSetChanged();
                    this.activity.showContent(false, "");
                } else {
                    this.activity.showContent(true, "暂时没有信息");
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.activity.showContent(true, "暂时没有信息");
            }
        } else {
            this.activity.showContent(true, "暂时没有信息");
        }
    }
}
