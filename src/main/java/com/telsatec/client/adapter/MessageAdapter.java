/*
 * Lists announcement messages, each showing a shortened title and the publish time. A tap opens
 * the message in a web view through MessageClickListener. The list is given at construction and
 * must be non-null, since getItemCount reads its size directly.
 */
package com.telsatec.client.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.core.utils.date.DateUtils;
import com.velrolin.entity.Message;
import com.telsatec.client.R;
import com.telsatec.client.activity.MsgActivity;

import java.util.Date;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflating rows and for starting the web view from the click listener.
     */
    MsgActivity activity;
    private List<Message> messages;

    class MessageViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView timeView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_tv);
            // This holder field is named timeView, and the publish date is written into the
            // content_tv view.
            timeView = (TextView) itemView.findViewById(R.id.content_tv);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessageViewHolder((MessageViewHolder) holder, position);
    }

    public MessageAdapter(MsgActivity activity, List<Message> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    public MessageViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_msg_list_child, parent, false);
        return new MessageViewHolder(view);
    }

    public void bindMessageViewHolder(MessageViewHolder holder, int position) {
        final Message message = messages.get(position);
        // The listener captures the message itself, so the tap opens the message that was shown.
        holder.itemView.setOnClickListener(new MessageClickListener(this, message));
        String title = message.getTitle();
        // Long titles are cut to 25 characters
        if (title != null && title.length() > 25) {
            // Example: a 30-character title keeps its first 25 characters plus three dots, 28 in
            // all. A null title passes through unchanged.
            title = title.substring(0, 25) + "...";
        }
        holder.titleView.setText(title);
        // The publish date is read as milliseconds and shown to the minute.
        holder.timeView.setText(DateUtils.format(new Date(message.getPubDate()), "yyyy/MM/dd  HH:mm"));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
