/*
 * On a network failure sending the SMS code, sets the error message before calling the base
 * handler; unlike ForgetPasswordFirstErrorCallback it leaves smsSent unchanged.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telsatec.client.utils.NetErrorListener;

class ForgetPasswordFirstSmsErrorCallback extends NetErrorListener {
    final ForgetPasswordActivityFirst activity;

    ForgetPasswordFirstSmsErrorCallback(ForgetPasswordActivityFirst activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError ex) {
        setErrorMessage("获取验证码失败");
        super.onError(ex);
    }
}
