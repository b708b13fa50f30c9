/*
 * Starts ProductDetailActivity for the loan bound to the row, passing its id as loanId from the
 * adapter's context.
 */
package com.telsatec.client.adapter;

import android.content.Intent;
import android.view.View;

import com.velrolin.model.Loan;
import com.telsatec.client.activity.ProductDetailActivity;

class LoanClickListener implements View.OnClickListener {
    final LoanAdapter adapter;
    final Loan loan;

    LoanClickListener(LoanAdapter adapter, Loan loan) {
        this.adapter = adapter;
        this.loan = loan;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
        intent.putExtra("loanId", this.loan.getId());
        // Loans from this list are always sent with isDebt set to false.
        intent.putExtra("isDebt", false);
        adapter.context.startActivity(intent);
    }
}
