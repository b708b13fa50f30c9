/*
 * Opens ProductDetailActivity for the tapped loan. It passes the loan id as "loanId" and isDebt as
 * false, and starts the activity from the adapter's context.
 */
package com.telsatec.client.adapter;

import android.content.Intent;
import android.view.View;

import com.velrolin.model.Loan;
import com.telsatec.client.activity.ProductDetailActivity;

class ProductClickListener implements View.OnClickListener {
    final ProductListAdapter adapter;
    final Loan loan;

    ProductClickListener(ProductListAdapter adapter, Loan loan) {
        this.adapter = adapter;
        this.loan = loan;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
        intent.putExtra("loanId", loan.getId());
        intent.putExtra("isDebt", false);
        adapter.context.startActivity(intent);
    }
}
