/*
 * Fills the home-page loan list. Each row shows a type dot and label picked from fixed arrays by
 * row position, plus the loan's title, rate, balance, total and term. A progress bar and percent
 * text are set according to the loan's status. Tapping a row goes through LoanClickListener to the
 * product detail screen. The loans list is given once, at construction.
 */
package com.telsatec.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrolin.model.Loan;
import com.velrolin.model.enums.LoanStatus;
import com.telsatec.client.R;
import com.telsatec.client.utils.MoneyFormat;
import com.telsatec.client.utils.SpannableTextBuilder;

import java.util.List;

/**
 * 首页标列表适配器
 */
public class LoanAdapter extends RecyclerView.Adapter {
    //    类型颜色
    private final int[] dotResources = {
            R.drawable.dot_orange,
            R.drawable.dot_green,
            R.drawable.dot_red
    };
    //    类型文字描述
    private final String[] typeLabels = {
            "薪计划产品",
            "债权产品",
            "商户专享"
    };
    /**
     * Package-visible so LoanClickListener can build and start its intent from it.
     */
    Context context;
    /**
     * Given at construction and never replaced here; a null list counts as zero rows.
     */
    private List<Loan> loans;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLoanViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLoanViewHolder((LoanViewHolder) holder, position);
    }

    static class LoanViewHolder extends RecyclerView.ViewHolder {
        private TextView typeView;
        private TextView titleView;
        private TextView rateView;
        private TextView limitView;
        private TextView limitUnitView;
        private TextView balanceView;
        private TextView amountView;
        private TextView percentView;
        private SeekBar progressBar;

        public LoanViewHolder(View itemView) {
            super(itemView);
            typeView = (TextView) itemView.findViewById(R.id.tv_loan_type);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            rateView = (TextView) itemView.findViewById(R.id.tv_rate);
            limitView = (TextView) itemView.findViewById(R.id.tv_limit);
            limitUnitView = (TextView) itemView.findViewById(R.id.tv_limit_unit);
            balanceView = (TextView) itemView.findViewById(R.id.tv_balance);
            amountView = (TextView) itemView.findViewById(R.id.tv_amount);
            percentView = (TextView) itemView.findViewById(R.id.tv_percent);
            progressBar = (SeekBar) itemView.findViewById(R.id.product_progressbar);
        }
    }


    public LoanAdapter(Context context, List<Loan> loans) {
        this.context = context;
        this.loans = loans;
    }


    public LoanViewHolder createLoanViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listview_home_loan, parent, false);
        return new LoanViewHolder(view);
    }

    public void bindLoanViewHolder(LoanViewHolder holder, int position) {
        final Loan loan = loans.get(position);
        // A null entry binds nothing, so the row keeps whatever its views already held.
        if (loan != null) {
            holder.itemView.setOnClickListener(new LoanClickListener(this, loan));
            // Dot and label are picked by row index, not from loan data. Row 0 gets orange and the
            // first label, row 1 green, row 2 red, so the list may hold at most three loans.
            SpannableTextBuilder.setDrawableAt(holder.typeView, 0, dotResources[position]);
            holder.typeView.setText(typeLabels[position]);
            holder.titleView.setText(loan.getTitle());
            // The rate is divided by 100 before formatting, e.g. 850 becomes 8.5.
            holder.rateView.setText(MoneyFormat.formatPrice(loan.getRate() / 100.0));
            // Balance and total are formatted with the rounded money format.
            holder.balanceView.setText(MoneyFormat.formatPriceRounded(loan.getBalance()));
            holder.amountView.setText("借款总额" + MoneyFormat.formatPriceRounded(loan.getAmount()) + "元");
            // Any days part means the term is shown in total days; otherwise it is shown in total
            // months.
            if (loan.getDuration().getDays() > 0) {
                holder.limitView.setText(loan.getDuration().getTotalDays() + "");
                holder.limitUnitView.setText("天");
            } else {
                holder.limitView.setText(loan.getDuration().getTotalMonths() + "");
                holder.limitUnitView.setText("个月");
            }
            String status = loan.getStatus();
            if (LoanStatus.OPENED.name().equals(status)) {
                // Invested share as a percent, e.g. 2500 of 10000 gives 25. A share above 0 and up
                // to 1 is raised to 1, so any investment shows at least 1%.
                double percent = loan.getInvestAmount() / loan.getAmount() * 100;
                if (percent > 0 && percent <= 1) {
                    percent = 1;
                }
                // The int cast truncates, e.g. 99.9 shows as 99 both on the bar and in the text.
                holder.progressBar.setProgress((int) percent);
                holder.percentView.setText(String.format("%d%%", (int) percent));
            } else if (LoanStatus.SCHEDULED.name().equals(status) || LoanStatus.SETTLED.name().equals(status)) {
                // No progress is shown for these, also on a row recycled from another loan.
                holder.progressBar.setProgress(0);
                holder.percentView.setText("");
            } else if (LoanStatus.FINISHED.name().equals(status)) {
                // A finished loan shows a full bar, and a cleared loan does the same. A status
                // matching no branch leaves the recycled row's earlier progress in place.
                holder.progressBar.setProgress(100);
                holder.percentView.setText(String.format("%d%%", 100));
            } else if (LoanStatus.CLEARED.name().equals(status)) {
                holder.progressBar.setProgress(100);
                holder.percentView.setText(String.format("%d%%", 100));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe count; null gives an empty list.
        return loans == null ? 0 : loans.size();
    }
}
