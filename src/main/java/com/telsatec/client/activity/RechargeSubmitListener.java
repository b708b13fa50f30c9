/*
 * Submit handler for the recharge/withdraw screen. After full validation and a 2000 ms click
 * throttle, it starts a recharge in modes 1 and 3, or a withdrawal in any other mode.
 */
package com.telsatec.client.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.core.throttle.Throttle;

class RechargeSubmitListener implements View.OnClickListener {
    final RechargeDrawActivity activity;

    RechargeSubmitListener(RechargeDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateAmount("all") && !Throttle.isCalledWithin(2000)) {
            String amount = activity.amountEditText.getText().toString().trim();
            //充值金额不能小于100元
            if (activity.mode == 1) {
                // Mode 1 enforces a minimum of 100, so "99.5" is rejected with a toast and "100"
                // passes.
                if (Double.parseDouble(amount) < 100) {
                    activity.showToast("输入充值金额不能小于100元");
                    return;
                }
            }
            if (activity.mode == 1 || activity.mode == 3) {
                PaymentActivity.startRecharge(activity, 1, amount);
            } else {
                // A withdrawal needs a fund account with a non-empty account number, and it passes
                // the withdrawType chosen in the dialog. Without one, the click does nothing.
                if (activity.fundAccount != null && !TextUtils.isEmpty(activity.fundAccount.getAccount().getAccount())) {
                    PaymentActivity.startWithdraw(activity, 3, amount, activity.fundAccount.getAccount().getAccount(), activity.withdrawType);
                }
            }
        }
    }
}
