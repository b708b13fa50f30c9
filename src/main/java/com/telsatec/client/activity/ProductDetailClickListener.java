/*
 * Click handler that opens the product detail screen for the loan in this invest record, flagged
 * as not a debt item, then closes the current screen.
 */
package com.telsatec.client.activity;

import android.content.Intent;
import android.view.View;

class ProductDetailClickListener implements View.OnClickListener {
    final InvestRecordDetailActivity activity;

    ProductDetailClickListener(InvestRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("loanId", activity.productDetail.getLoanId());
        intent.putExtra("isDebt", false);
        activity.startActivity(intent);
        activity.finish();
    }
}
