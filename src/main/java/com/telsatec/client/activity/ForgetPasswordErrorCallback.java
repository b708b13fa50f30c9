/*
 * Handles network errors for the second forgot-password step. It sets a fixed failure message,
 * then passes the error on to the shared NetErrorListener handling.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.telsatec.client.utils.NetErrorListener;

    class ForgetPasswordErrorCallback extends NetErrorListener {
        final ForgetPasswordActivitySecond activity;

        ForgetPasswordErrorCallback(ForgetPasswordActivitySecond activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onError(com.android.volley.VolleyError error) {
            setErrorMessage("修改失败");
            super.onError(error);
        }
    }
