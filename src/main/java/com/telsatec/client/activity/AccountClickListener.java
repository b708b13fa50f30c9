/*
 * Click handler for the recharge/withdraw screen that opens the withdraw-style dialog for the
 * activity's current fund account.
 */
package com.telsatec.client.activity;

import android.view.View;

class AccountClickListener implements View.OnClickListener {
    final RechargeDrawActivity activity;

    AccountClickListener(RechargeDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing until fundAccount is set, which FundAccountCallback does once the
        // accounts load.
        if (activity.fundAccount != null) {
            activity.showWithdrawStyleDialog(activity.fundAccount.getAccount());
        }
    }
}
