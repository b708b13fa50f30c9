/*
 * Binds each loan to a RecyclerView card that shows its title, rate, term and total amount, plus
 * either a funding progress bar or a status label. Tapping a card opens the loan's detail page.
 * Every item uses one layout. Binding sets visibility and text on both sides of each branch, so a
 * reused holder does not keep what the previous loan showed.
 */
package com.telsatec.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrolin.model.Duration;
import com.velrolin.model.Loan;
import com.velrolin.model.enums.LoanStatus;
import com.telsatec.client.R;
import com.telsatec.client.utils.MoneyFormat;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter {
    Context context;
    private List<Loan> loans;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only place holders are made.
        bindItemHolder((ProductViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; all items share the listview_product layout.
        return createItemHolder(parent, viewType);
    }

    /**
     * Looks up every field view once per inflated row, so binding only sets text and visibility.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        public ProductViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.product_title_tv);
            annualizedTv = (TextView) itemView.findViewById(R.id.product_annualized_returns_tv);
            loanTimeMonthTv = (TextView) itemView.findViewById(R.id.product_loan_time_month_tv);
            loanTimeMonthUnitTv = (TextView) itemView.findViewById(R.id.product_loan_time_month_unit_tv);
            loanTimeTv = (TextView) itemView.findViewById(R.id.product_loan_time_tv);
            loanTimeUnitTv = (TextView) itemView.findViewById(R.id.product_loan_time_unit_tv);
            totalTv = (TextView) itemView.findViewById(R.id.product_total_tv);
            totalUnitTv = (TextView) itemView.findViewById(R.id.product_total_unit_tv);
            statusTv = (TextView) itemView.findViewById(R.id.product_status_tv);
            progressLayout = (LinearLayout) itemView.findViewById(R.id.product_progress_layout);
            progressBar = (ProgressBar) itemView.findViewById(R.id.product_progressbar);
            progressValueTv = (TextView) itemView.findViewById(R.id.product_progress_value_tv);
        }

        private TextView titleTv;
        private TextView annualizedTv;
        private TextView loanTimeMonthTv;
        private TextView loanTimeMonthUnitTv;
        private TextView loanTimeTv;
        private TextView loanTimeUnitTv;
        private TextView totalTv;
        private TextView totalUnitTv;
        private TextView statusTv;

        private LinearLayout progressLayout;
        private ProgressBar progressBar;
        private TextView progressValueTv;

    }

    /**
     * The list is kept as given and must not be null, since getItemCount and binding read it
     * directly.
     */
    public ProductListAdapter(Context context,List<Loan> loans){
        this.context = context;
        this.loans = loans;
    }

    public ProductViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listview_product, parent, false);
        return new ProductViewHolder(view);
    }

    public void bindItemHolder(ProductViewHolder holder, int position) {
        Loan loan = loans.get(position);

        // A fresh listener on each bind ties a reused card to the loan now at this position.
        holder.itemView.setOnClickListener(new ProductClickListener(this, loan));

        holder.titleTv.setText(loan.getTitle());
        // The rate is divided by 100.0 before formatting, so 850 becomes 8.5.
        holder.annualizedTv.setText(MoneyFormat.formatPriceTrimmed(loan.getRate() / 100.0));

        Duration duration = loan.getDuration();
        int year = duration.getYears();
        int month = duration.getMonths();
        int day = duration.getDays();
        // Years are folded into months, so 1 year 6 months gives 18. This total is used only when
        // the term has no days.
        int monthTotal = year * 12 + month;
        // Any nonzero day part switches the term to a day count from getTotalDays and hides the
        // month views.
        if (day != 0) {
            holder.loanTimeTv.setVisibility(View.VISIBLE);
            holder.loanTimeUnitTv.setVisibility(View.VISIBLE);

            holder.loanTimeTv.setText(Integer.toString(duration.getTotalDays()));
            holder.loanTimeMonthTv.setVisibility(View.GONE);
            holder.loanTimeMonthUnitTv.setVisibility(View.GONE);
        }else {
            holder.loanTimeTv.setVisibility(View.GONE);
            holder.loanTimeUnitTv.setVisibility(View.GONE);

            holder.loanTimeMonthTv.setVisibility(View.VISIBLE);
            holder.loanTimeMonthUnitTv.setVisibility(View.VISIBLE);
            holder.loanTimeMonthTv.setText(Integer.toString(monthTotal));
        }


        String totalStr ;
        // Amounts of 10000 or more are divided by 10000.0 and labelled 万, so 25000 is formatted
        // from 2.5. Smaller amounts are formatted unchanged and labelled 元.
        if(loan.getAmount() >= 10000){
            totalStr = MoneyFormat.formatPriceTrimmed(loan.getAmount() / 10000.0);
            holder.totalUnitTv.setText("万");
        }else {
            totalStr = MoneyFormat.formatPriceTrimmed(loan.getAmount());
            holder.totalUnitTv.setText("元");
        }
        holder.totalTv.setText(totalStr);


        String status = loan.getStatus();
        // Only OPENED loans show the progress bar; every other status shows the text label
        // instead.
        if (LoanStatus.OPENED.name().equals(status)) {

            holder.statusTv.setVisibility(View.GONE);
            holder.progressLayout.setVisibility(View.VISIBLE);

            // A share in (0, 1] is raised to 1, and the cast then truncates. So 0.4 shows 1%, 33.7
            // shows 33%, and 0 stays 0%.
            double progressD = loan.getInvestAmount() / loan.getAmount() * 100;
            // show at least 1% once anything has been invested
            progressD = ((progressD > 0 && progressD <= 1) ? 1 : progressD);
            int progress = (int) progressD;

            holder.progressBar.setProgress(progress);
            // %% prints a literal percent sign after the number.
            String progressStr = String.format("%d%%", progress);
            holder.progressValueTv.setText(progressStr);
        } else {
            holder.statusTv.setVisibility(View.VISIBLE);
            holder.progressLayout.setVisibility(View.GONE);

            // Statuses other than the four listed leave the label empty, which also clears text
            // left on a reused card.
            String showStr = "";
            if (LoanStatus.SCHEDULED.name().equals(status)) {
                showStr = context.getString(R.string.product_scheduled);
            } else if (LoanStatus.SETTLED.name().equals(status)) {
                showStr = context.getString(R.string.product_settled);
            } else if (LoanStatus.FINISHED.name().equals(status)) {
                showStr = context.getString(R.string.product_finished);
            } else if (LoanStatus.CLEARED.name().equals(status)) {
                showStr = context.getString(R.string.product_cleared);
            }
            holder.statusTv.setText(showStr);
        }
    }

    @Override
    public int getItemCount() {
        return loans.size();
    }
}
