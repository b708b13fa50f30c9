package com.telsatec.client.activity;

import com.velrolin.model.enums.LoanStatus;
import com.telsatec.client.R;
import com.telsatec.client.utils.CountDownHandler;

class ProductOpenListener implements CountDownHandler.CountDownListener {
    final ProductDetailActivity activity;
    final String description;
    final double amount;
    final double maxAmount;
    final double minAmount;
    final int term;
    final String title;
    final long startTime;
    final long endTime;

    ProductOpenListener(ProductDetailActivity activity, double amount, String title, int term, double minAmount, double maxAmount, String description, long startTime, long endTime) {
        this.activity = activity;
        this.amount = amount;
        this.title = title;
        this.term = term;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void onFinish() {
        activity.commitButton.setEnabled(true);
        activity.commitButton.setText(activity.getString(R.string.nowtouzi));
        activity.showDetail(this.amount, this.title, this.term, this.minAmount, this.maxAmount, description, LoanStatus.OPENED.name(), startTime, endTime);
    }
}
