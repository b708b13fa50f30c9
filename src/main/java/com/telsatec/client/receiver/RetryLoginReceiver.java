/*
 * Sends the user back to the login screen when the retry-login broadcast arrives, then stores a
 * logged-out state with empty login fields.
 */
package com.telsatec.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telsatec.client.GlobalPhone;
import com.telsatec.client.activity.LoginActivity;

/**
 * Retry login receiver
 */
public class RetryLoginReceiver extends BroadcastReceiver {

    public static String retryLoginAction = "android.intent.action.RETRYLOGIN_RECEIVER_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(retryLoginAction)) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            // A receiver's context is not an activity, so the login screen has to start in a new
            // task.
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginIntent);
            GlobalPhone.getInstance().getUserStore()
                    .saveLoginInfo(false, "", "", "", "");
        }
    }
}
