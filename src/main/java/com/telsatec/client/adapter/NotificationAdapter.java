/*
 * Fills the notification list from a replaceable message list and reuses row views through a
 * holder kept in each row's tag. PUBLIC rows show no content and open the message body in a web
 * view when tapped. Other rows show the content on one line and get a MessageToggleListener that
 * expands the text and marks NEW messages as read.
 */
package com.telsatec.client.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.core.utils.date.DateUtils;
import com.velrolin.model.NotificationMessage;
import com.telsatec.client.R;
import com.telsatec.client.activity.NotificationActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends BaseAdapter {

    private List<NotificationMessage> messages;
    NotificationActivity activity;

    public NotificationAdapter(NotificationActivity activity) {
        this.activity = activity;
        messages = new ArrayList<NotificationMessage>();
    }

    @Override
    public int getCount() {
        // setMessages can store null, so the count falls back to 0 instead of failing.
        return (messages != null) ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.listview_notification_message, null);
            holder = new MessageViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.tv_message_time);
            holder.title = (TextView) convertView.findViewById(R.id.tv_message_title);
            holder.content = (TextView) convertView.findViewById(R.id.tv_message_content);

            // The holder goes in the tag so that recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        NotificationMessage message = messages.get(position);
        // The send time is wrapped in a Date, which reads it as epoch milliseconds, and is shown
        // in year-month-day hour:minute:second form.
        holder.time.setText(DateUtils.format(new Date(message.getBody().getSendTime()), "yyyy-MM-dd HH:mm:ss"));
        holder.title.setText(message.getBody().getTitle());
        holder.content.setText(message.getBody().getContent());

        if ("PUBLIC".equals(message.getStatus())) {
            holder.content.setText("");
            convertView.setOnClickListener(new NotificationClickListener(this, message));
        } else {
            holder.content.setText(message.getBody().getContent());
            // A recycled row may still be expanded; a fresh listener starts from one line.
            holder.content.setEllipsize(TextUtils.TruncateAt.END);
            holder.content.setSingleLine(true);
            // Each bind installs a new listener holding this position's message. A recycled row
            // therefore never acts on its previous message, and the toggle state restarts along
            // with the one-line layout.
            convertView.setOnClickListener(new MessageToggleListener(this, holder, message));
        }
        return convertView;
    }

    public List<NotificationMessage> getMessage() {
        return messages;
    }

    public void setMessages(List<NotificationMessage> messages) {
        this.messages = messages;
    }

    class MessageViewHolder {
        private TextView time;
        private TextView title;
        TextView content;
    }

}
