/*
 * Volley listener for the login response. It always hides the loading dialog first, then passes a
 * successful response to the activity or toasts the server's error message.
 */
package com.telsatec.client.activity;

import com.velrolin.event.response.LoginResponse;

class LoginCallback implements com.android.volley.Response.Listener<LoginResponse> {

    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(LoginResponse loginResponse) {
        activity.dismissLoading();
        if (!loginResponse.isError()) {
            //设置登录信息
            activity.handleLoginResponse(loginResponse);
        } else {
            activity.showToast(loginResponse.getErrorMessage());
        }
    }
}
