/*
 * Binds debt-transfer records into rows inflated from the product-list layout. Each row shows the
 * title, the actual rate times 100 (0.085 gives 8.5 before formatting), the remaining period with
 * a day unit, and the remaining balance, and hides the progress block. Each bind attaches a new
 * click listener holding that position's record. The adapter keeps the list reference it was
 * given, so later changes to that list show only after the adapter is notified.
 */
package com.telsatec.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrolin.model.LoanDebt;
import com.telsatec.client.R;
import com.telsatec.client.utils.MoneyFormat;

import java.util.List;

/**
 * 债权转让列表适配器，沿用标的列表的行：标题、实际年化、剩余期限(天)、剩余可投金额(元)
 */
public class DebtListAdapter extends RecyclerView.Adapter<DebtListAdapter.DebtViewHolder> {
    /**
     * Package-visible because the click listener starts activities through it.
     */
    Context context;
    private List<LoanDebt> debts;

    static class DebtViewHolder extends RecyclerView.ViewHolder {
        DebtViewHolder(View itemView) {
            super(itemView);
        }
    }

    public DebtListAdapter(Context context, List<LoanDebt> debts) {
        this.context = context;
        this.debts = debts;
    }

    @Override
    public DebtViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DebtViewHolder(LayoutInflater.from(context).inflate(R.layout.listview_product, parent, false));
    }

    @Override
    public void onBindViewHolder(DebtViewHolder holder, int position) {
        LoanDebt debt = debts.get(position);
        View row = holder.itemView;
        // A new listener on each bind, since a recycled row must open the record it now shows, not
        // the one bound before.
        row.setOnClickListener(new DebtClickListener(this, debt));
        ((TextView) row.findViewById(R.id.product_title_tv)).setText(debt.getTitle());
        ((TextView) row.findViewById(R.id.product_annualized_returns_tv)).setText(MoneyFormat.formatPriceTrimmed(debt.getActualRate() * 100.0));
        ((TextView) row.findViewById(R.id.product_loan_time_month_tv)).setText(Integer.toString(debt.getRemainPeriod()));
        ((TextView) row.findViewById(R.id.product_loan_time_month_unit_tv)).setText(R.string.product_cycle_unit_day);
        ((TextView) row.findViewById(R.id.product_total_tv)).setText(MoneyFormat.formatPriceTrimmed(debt.getBalance()));
        ((TextView) row.findViewById(R.id.product_total_unit_tv)).setText("元");
        // The shared row layout has a progress block that this adapter does not fill, so it is
        // hidden.
        row.findViewById(R.id.product_progress_layout).setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // Size of the given list; a null list would fail here.
        return debts.size();
    }
}
