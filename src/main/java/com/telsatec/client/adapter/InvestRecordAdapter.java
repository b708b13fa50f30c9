/*
 * Lists the user's investment records. Each row shows the loan title, the loan's total size, rate,
 * term, invested amount and status. Tapping a row opens InvestRecordDetailActivity through
 * InvestRecordClickListener for the record bound to that row. Records come from setRecords, and
 * the list counts as empty until they are set.
 */
package com.telsatec.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrolin.entity.ProductDetail;
import com.telsatec.client.R;
import com.telsatec.client.utils.AppLog;
import com.telsatec.client.utils.LabelUtils;
import com.telsatec.client.utils.MoneyFormat;

import java.util.List;

/**
 * 投标记录适配器
 */
public class InvestRecordAdapter extends RecyclerView.Adapter {

    /**
     * Null until setRecords is called; getItemCount treats null as zero rows.
     */
    private List<ProductDetail> records;
    /**
     * Package-visible so InvestRecordClickListener can start the detail screen from it.
     */
    Context context;

    class InvestRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView rateView;
        private TextView termView;
        private TextView termUnitView;
        private TextView investAmountView;
        private TextView totalAmountView;
        private TextView statusView;

        public InvestRecordViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            rateView = (TextView) itemView.findViewById(R.id.product_annualized_returns_tv);
            termView = (TextView) itemView.findViewById(R.id.product_loan_time_tv);
            termUnitView = (TextView) itemView.findViewById(R.id.product_loan_time_unit_tv);
            investAmountView = (TextView) itemView.findViewById(R.id.tv_invest_money);
            totalAmountView = (TextView) itemView.findViewById(R.id.tv_total_amount);
            statusView = (TextView) itemView.findViewById(R.id.tv_product_status);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createInvestRecordViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindInvestRecordViewHolder((InvestRecordViewHolder) holder, position);
    }

    public InvestRecordAdapter(Context context) {
        this.context = context;
    }


    public InvestRecordViewHolder createInvestRecordViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listview_invest_record, parent, false);
        return new InvestRecordViewHolder(view);
    }

    public void bindInvestRecordViewHolder(InvestRecordViewHolder holder, int position) {
        final ProductDetail detail = records.get(position);
        // The listener captures the record object, so a tap opens the record that was shown even
        // if the list changes later.
        holder.itemView.setOnClickListener(new InvestRecordClickListener(this, detail));
        holder.titleView.setText(detail.getLoanTitle());

        double totalAmount = detail.getLoan().getAmount();
        // Totals under 10000 go to the yuan format unchanged. From 10000 up, the amount is divided
        // by 10000, so 250000 is passed as 25.0 to text_loan_total_amount.
        if (totalAmount < 10000d) {
            holder.totalAmountView.setText(context.getString(R.string.text_yuan_total_amount, totalAmount));
        } else {
            holder.totalAmountView.setText(context.getString(R.string.text_loan_total_amount, totalAmount / 10000d));
        }
        // The rate is formatted as given, unlike LoanAdapter, which divides by 100 first.
        holder.rateView.setText(MoneyFormat.formatPrice(detail.getRate()));
        // A duration with any days part is shown as total days; otherwise it is shown as total
        // months with the month unit.
        if (detail.getDuration().getDays() > 0) {
            holder.termView.setText(detail.getDuration().getTotalDays() + "");
            holder.termUnitView.setText("天");
        } else {
            holder.termView.setText(detail.getDuration().getTotalMonths() + "");
            holder.termUnitView.setText("个月");
        }
        // The invested amount goes through the font_float format string.
        holder.investAmountView.setText(context.getString(R.string.font_float, detail.getInvestAmount()));
        holder.statusView.setText(LabelUtils.statusLabel(detail.getStatus()));
        // Logs the title and repay method on every bind, so it logs again each time a row scrolls
        // back into view.
        AppLog.info("investLoan","title:" + detail.getLoanTitle() + " repayMethod:"+detail.getRepayMethod());
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Replaces the list reference without notifying the adapter.
     */
    public void setRecords(List<ProductDetail> records) {
        this.records = records;
    }
}
