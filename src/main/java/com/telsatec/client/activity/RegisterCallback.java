/*
 * Handles the registration response. On success it logs in with the phone and password held on the
 * activity. It then saves the returned user's name, id, mobile and token, a prefixed password and
 * a disabled gesture lock into the user store. On failure it picks a toast from the error message
 * or the first error code.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.velrolin.event.response.RegisterResponse;
import com.telsatec.client.utils.ProgressListener;

class RegisterCallback extends ProgressListener<RegisterResponse> {
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(RegisterResponse data) {
        super.onSuccess(data);
        if (data.isSuccess()) {
            activity.login(activity.phone, activity.password);
            String nickname = data.getData().getUser().getName();
            // A null name is stored as an empty string.
            nickname = nickname == null ? "" : nickname;
            String id = data.getData().getUser().getId();
            String phone = data.getData().getUser().getMobile();
            String token = data.getData().getUser().getToken();
            activity.getUserStore().saveLoginInfo(true, nickname, id, phone, token);
            activity.getUserStore().savePassword("1643s" + activity.password);
            // New accounts start with the gesture lock switched off.
            activity.getUserStore().setGestureLockEnabled(false);
        } else {
            // A server error message takes priority. Otherwise the first entry of the error list
            // is matched against two known codes, and anything else gets a generic toast.
            if(data.getErrorMessage()!=null) {
                activity.showToast(data.getErrorMessage());
            } else if(data.getError()!=null && data.getError().get(0).getMessage().equals("MOBILE_CAPTCHA_INVALID")) {
                activity.showToast("短信验证码错误");
            } else if (data.getError()!=null && data.getError().get(0).getMessage().equals("MOBILE_EXISTS")){
                activity.showToast("账户已存在");
            }
            else {
                activity.showToast("其他错误");
            }
        }
    }
}
