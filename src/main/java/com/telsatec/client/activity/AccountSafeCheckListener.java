/*
 * Switch handler for the account-safety screen that writes the toggle's new state straight into
 * the shared user store's gesture-lock flag on every change, with no confirmation step.
 */
package com.telsatec.client.activity;

import android.widget.CompoundButton;

import com.telsatec.client.GlobalPhone;

class AccountSafeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AccountSafeActivity activity;

    AccountSafeCheckListener(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        GlobalPhone.getInstance().getUserStore().setGestureLockEnabled(isChecked);
    }
}
