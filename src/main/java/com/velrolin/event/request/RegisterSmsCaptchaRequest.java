/*
 * Asks for a registration SMS code for one mobile number, with the plain ApiResponse as the reply
 * type.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;

/**
 * 注册短信验证码 GET /register/smsCaptcha
 */
public class RegisterSmsCaptchaRequest extends ApiRequest {

    public RegisterSmsCaptchaRequest(String mobile) {
        super("/register/smsCaptcha", ApiResponse.class);
        getParams().put("mobile", mobile);
    }
}
