/*
 * Countdown listener for a product that is not yet open. It captures the product figures at
 * construction. When the countdown ends, it enables the commit button, sets its invest label and
 * redraws the detail with status OPENED.
 */
package com.telsatec.client.activity;

import com.velrolin.model.enums.LoanStatus;
import com.telsatec.client.R;
import com.telsatec.client.utils.CountDownHandler;

class ProductOpenListener implements CountDownHandler.CountDownListener {
    final ProductDetailActivity activity;
    final String repayMethod;
    final double annualRate;
    final double balance;
    final double totalAmount;
    final int term;
    final String title;
    final long startTime;
    final long timeOut;

    ProductOpenListener(ProductDetailActivity activity, double annualRate, String title, int term, double totalAmount, double balance, String repayMethod, long startTime, long timeOut) {
        this.activity = activity;
        this.annualRate = annualRate;
        this.title = title;
        this.term = term;
        this.totalAmount = totalAmount;
        this.balance = balance;
        this.repayMethod = repayMethod;
        this.startTime = startTime;
        this.timeOut = timeOut;
    }

    @Override
    public void onFinish() {
        activity.commitButton.setEnabled(true);
        activity.commitButton.setText(activity.getString(R.string.nowtouzi));
        // The stored figures are replayed unchanged; only the status is forced to OPENED by enum
        // name, so showDetail draws the opened state without reloading the product.
        activity.showDetail(this.annualRate, this.title, this.term, this.totalAmount, this.balance, repayMethod, LoanStatus.OPENED.name(), startTime, timeOut);
    }
}
