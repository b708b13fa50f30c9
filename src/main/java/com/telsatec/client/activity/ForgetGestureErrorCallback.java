/*
 * On a failed verification request for resetting the gesture, shows a retry toast; super.onError
 * is not called, so the base error handling does not run.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telsatec.client.utils.NetErrorListener;

class ForgetGestureErrorCallback extends NetErrorListener {
    final ForgetGestureActivity activity;

    ForgetGestureErrorCallback(ForgetGestureActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        activity.showToast("验证失败，请重试");
    }
}
