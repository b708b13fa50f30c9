/*
 * Handles the "open now" button on the open-account prompt by starting PaymentActivity in mode 7
 * from the fragment's host activity.
 */
package com.telsatec.client.fragment;

import android.view.View;

import com.telsatec.client.activity.PaymentActivity;

class OpenAccountClickListener implements View.OnClickListener {
    final AccountFragment owner;

    OpenAccountClickListener(AccountFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        PaymentActivity.startWithMode(owner.activity, 7);
    }
}
