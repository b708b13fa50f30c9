/*
 * Click handler on the login screen that opens registration by calling goRegister with no view.
 */
package com.telsatec.client.activity;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {

    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goRegister(null);
    }

}
