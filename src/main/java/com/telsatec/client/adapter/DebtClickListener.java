package com.telsatec.client.adapter;

import android.content.Intent;
import android.view.View;

import com.velrolin.model.LoanDebt;
import com.telsatec.client.activity.ProductDetailActivity;

/**
 * Opens the detail screen for a debt transfer: loanId is the original loan, id the transfer.
 */
class DebtClickListener implements View.OnClickListener {
    final DebtListAdapter adapter;
    final LoanDebt debt;

    DebtClickListener(DebtListAdapter adapter, LoanDebt debt) {
        this.adapter = adapter;
        this.debt = debt;
    }

    @Override
    public void onClick(View v) {
        // Uses the adapter's context. With a non-Activity context, startActivity would need
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
        intent.putExtra("loanId", debt.getLoanId());
        intent.putExtra("id", debt.getId());
        // This flag is set for every transfer row opened from this list.
        intent.putExtra("isDebt", true);
        adapter.context.startActivity(intent);
    }
}
