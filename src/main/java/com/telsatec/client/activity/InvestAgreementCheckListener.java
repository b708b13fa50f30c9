/*
 * Enables the invest button with the blue background only while the agreement box is checked and
 * the amount field holds text. Otherwise it disables the button and gives it the disabled
 * background.
 */
package com.telsatec.client.activity;

import android.widget.CompoundButton;

import com.telsatec.client.R;

class InvestAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ProductInvestActivity activity;

    InvestAgreementCheckListener(ProductInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // This is evaluated only when the box changes. Any text counts, even a single space, since
        // only the length is tested.
        if (isChecked && activity.amountEditText.getText().length() > 0) {
            activity.investButton.setEnabled(true);
            activity.investButton.setBackgroundResource(R.drawable.btn_blue);
        } else {
            activity.investButton.setEnabled(false);
            activity.investButton.setBackgroundResource(R.drawable.btn_enable);
        }
    }
}
