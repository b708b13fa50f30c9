/*
 * On click, asks the first forgot-password step to check the entered mobile number.
 */
package com.telsatec.client.activity;

import android.view.View;

class ForgetPasswordFirstClickListener implements View.OnClickListener {
    final ForgetPasswordActivityFirst activity;

    ForgetPasswordFirstClickListener(ForgetPasswordActivityFirst activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkMobile();
    }
}
