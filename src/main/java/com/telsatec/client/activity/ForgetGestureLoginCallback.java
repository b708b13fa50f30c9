/*
 * Handles the login made to reset a forgotten gesture: on success it saves the session and opens
 * gesture registration, otherwise it shows the server's error message.
 */
package com.telsatec.client.activity;

import android.content.Context;
import android.content.Intent;

import com.velrolin.event.response.LoginResponse;
import com.telsatec.client.utils.ProgressListener;

class ForgetGestureLoginCallback extends ProgressListener<LoginResponse> {
    final ForgetGestureActivity activity;

    ForgetGestureLoginCallback(ForgetGestureActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResponse data) {
        super.onSuccess(data);
        if (!data.isError()) {
            String userName = "";
            try {
                // The name's ISO-8859-1 bytes are reread as UTF-8; if that throws, userName keeps
                // its initial value.
                userName = new String(data.getUser().getName()
                        .getBytes("ISO-8859-1"), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String id = data.getUser().getId();
            String mobile = data.getUser().getMobile();
            
            // Login info is stored with the access token, and the account-opened flag follows the
            // user's authenticated state.
            activity.getUserStore().saveLoginInfo(true, userName, id, mobile, data.getAccess_token());
            activity.getUserStore().setAccountOpened(data.getUser().isAuthenticated());
            Intent intent = new Intent(activity, GestureRegisterActivity.class);
            activity.startActivity(intent);
            // Finishing after the start keeps this page out of the back stack.
            activity.finish();
        } else {
            activity.showToast(data.getErrorMessage());
        }
    }
}
