/*
 * Opens the investment detail screen for the record captured at bind time, using the adapter's
 * context.
 */
package com.telsatec.client.adapter;

import android.view.View;

import com.velrolin.entity.ProductDetail;
import com.telsatec.client.activity.InvestRecordDetailActivity;

class InvestRecordClickListener implements View.OnClickListener {
    final InvestRecordAdapter adapter;
    final ProductDetail detail;

    InvestRecordClickListener(InvestRecordAdapter adapter, ProductDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        InvestRecordDetailActivity.start(this.adapter.context, this.detail);
    }
}
