/*
 * Asks for a reset code for one mobile number; when sent as GET, the number goes in the query
 * string.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;

/**
 * 找回密码的短信验证码 GET /auth/mobile/resetPassword/captcha
 */
public class GetUpdatePwdCodeRequest extends ApiRequest {

    public GetUpdatePwdCodeRequest(String mobile) {
        super("/auth/mobile/resetPassword/captcha", ApiResponse.class);
        getParams().put("mobile", mobile);
    }
}
