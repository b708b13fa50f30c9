/*
 * Confirm handler for the withdraw-type dialog. It checks the boxes in the order general, fast,
 * immediate, stores the first checked one's code in withdrawType and its label in withdrawTypeTv,
 * then dismisses styleDialog.
 */
package com.telsatec.client.activity;

import android.view.View;
import android.widget.CheckBox;

class WithdrawTypeListener implements View.OnClickListener {
    final CheckBox generalBox;
    final RechargeDrawActivity activity;
    final CheckBox fastBox;
    final CheckBox immediateBox;

    WithdrawTypeListener(RechargeDrawActivity activity, CheckBox generalBox, CheckBox fastBox, CheckBox immediateBox) {
        this.activity = activity;
        this.generalBox = generalBox;
        this.fastBox = fastBox;
        this.immediateBox = immediateBox;
    }

    @Override
    public void onClick(View view) {
        //当前选中哪种提现方式？
        if (generalBox.isChecked()) {
            // The withdrawType code is what RechargeSubmitListener later passes to
            // PaymentActivity.startWithdraw.
            activity.withdrawType = "GENERAL";
            activity.withdrawTypeTv.setText("普通提现");
        } else if (fastBox.isChecked()) {
            activity.withdrawType = "FAST";
            activity.withdrawTypeTv.setText("快速提现");
        } else if (immediateBox.isChecked()) {
            activity.withdrawType = "IMMEDIATE";
            activity.withdrawTypeTv.setText("即时提现");
        }
        // The dialog closes even when no box is checked, leaving withdrawType and its label
        // unchanged.
        activity.styleDialog.dismiss();
    }
}
