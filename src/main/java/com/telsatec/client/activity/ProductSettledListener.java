/*
 * Countdown listener that, when the timer ends, hides the commit button and replaces the countdown
 * text with the product-settled string.
 */
package com.telsatec.client.activity;

import android.view.View;

import com.telsatec.client.R;
import com.telsatec.client.utils.CountDownHandler;

class ProductSettledListener implements CountDownHandler.CountDownListener {
    final ProductDetailActivity activity;

    ProductSettledListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.commitButton.setVisibility(View.GONE);
        activity.timeToRaiseView.setText(activity.getString(R.string.product_settled));
    }
}
