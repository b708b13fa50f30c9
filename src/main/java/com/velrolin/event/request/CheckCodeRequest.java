/*
 * Sends the mobile number and the SMS code under the key captcha, and parses the reply as the
 * generic ApiResponse.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;

/**
 * 校验找回密码的短信验证码 POST /auth/mobile/captcha/verify
 */
public class CheckCodeRequest extends ApiRequest {

    public CheckCodeRequest(String mobile, String smsCode) {
        super("/auth/mobile/captcha/verify", ApiResponse.class);
        getParams().put("mobile", mobile);
        getParams().put("captcha", smsCode);
    }
}
