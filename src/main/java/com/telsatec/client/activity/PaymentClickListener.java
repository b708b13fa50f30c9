/*
 * Click handler on the invest screen that opens PaymentActivity in mode 7 with no other arguments.
 */
package com.telsatec.client.activity;

import android.view.View;

class PaymentClickListener implements View.OnClickListener {
    final ProductInvestActivity activity;

    PaymentClickListener(ProductInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PaymentActivity.startWithMode(activity, 7);
    }
}
