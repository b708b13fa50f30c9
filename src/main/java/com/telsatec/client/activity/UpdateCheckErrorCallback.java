/*
 * Error handler for the about screen's update check. It sets a retry message before delegating to
 * NetErrorListener.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telsatec.client.utils.NetErrorListener;

class UpdateCheckErrorCallback extends NetErrorListener {
    final AboutUsActivity activity;

    UpdateCheckErrorCallback(AboutUsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        // The message is set before super.onError, so the base handler has it when it runs.
        setErrorMessage("检查更新失败，请重试");
        super.onError(error);
    }
}
