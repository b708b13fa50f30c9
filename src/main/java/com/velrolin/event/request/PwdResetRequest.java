/*
 * Builds the password reset from a mobile number, the SMS code and the new password. The code
 * travels under the key captcha, and the plain ApiResponse is the reply type.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;

/**
 * 重置密码 POST /auth/resetPassword
 */
public class PwdResetRequest extends ApiRequest {

    public PwdResetRequest(String mobile, String smsCode, String newPassword) {
        super("/auth/resetPassword", ApiResponse.class);
        getParams().put("mobile", mobile);
        getParams().put("captcha", smsCode);
        getParams().put("newPassword", newPassword);
    }
}
