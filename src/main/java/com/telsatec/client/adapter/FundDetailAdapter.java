/*
 * Shows recharge log entries as rows holding a transaction type label, a timestamp to the second,
 * and a signed, coloured amount. The logs come from setLogs, and the list counts as empty until
 * that has been called.
 */
package com.telsatec.client.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.core.utils.date.DateUtils;
import com.velrolin.entity.RechargeLog;
import com.telsatec.client.R;
import com.telsatec.client.utils.LabelUtils;

import java.util.Date;
import java.util.List;

public class FundDetailAdapter extends RecyclerView.Adapter {

    /**
     * Null until setLogs is called; getItemCount reports 0 in that state, so no row binds against
     * null.
     */
    private List<RechargeLog> logs;
    private Context context;

    class FundDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView statusView;
        private TextView timeView;
        private TextView moneyView;

        public FundDetailViewHolder(View itemView) {
            super(itemView);
            statusView = (TextView) itemView.findViewById(R.id.tv_fund_status);
            timeView = (TextView) itemView.findViewById(R.id.tv_fund_time);
            moneyView = (TextView) itemView.findViewById(R.id.tv_fund_money);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFundViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFundViewHolder((FundDetailViewHolder) holder, position);
    }

    public FundDetailAdapter(Context context) {
        this.context = context;
    }


    public FundDetailViewHolder createFundViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listview_fund_detail, parent, false);
        return new FundDetailViewHolder(view);
    }

    public void bindFundViewHolder(FundDetailViewHolder holder, int position) {
        final RechargeLog detail = logs.get(position);
        // The type label comes from LabelUtils, keyed by the entry's type.
        holder.statusView.setText(LabelUtils.transactionTypeLabel(detail.getType()));
        // The recorded time is read as milliseconds and shown down to the second.
        holder.timeView.setText(DateUtils.format(new Date(detail.getTimeRecorded()), "yyyy-MM-dd HH:mm:ss"));
        // Only an operation of exactly IN shows a plus in red. Every other value, including an
        // unknown one, shows a minus in blue. The operation must be non-null.
        if (detail.getOperation().equals("IN")) {
            // The amount is passed into the plus format string as is; the minus branch does the
            // same.
            holder.moneyView.setText(context.getString(R.string.font_plus, detail.getAmount()));
            holder.moneyView.setTextColor(ContextCompat.getColor(context, R.color.text_fund_red));
        } else {
            holder.moneyView.setText(context.getString(R.string.font_minus, detail.getAmount()));
            holder.moneyView.setTextColor(ContextCompat.getColor(context, R.color.text_fund_blue));
        }

    }

    @Override
    public int getItemCount() {
        return logs == null ? 0 : logs.size();
    }

    /**
     * Swaps the list reference without notifying, so the caller must refresh the adapter
     * afterwards.
     */
    public void setLogs(List<RechargeLog> logs) {
        this.logs = logs;
    }
}
