/*
 * Builds the registration call, which expects a RegisterResponse and carries six form fields, with
 * the SMS code sent as captcha.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.RegisterResponse;

/**
 * 注册 POST /register
 */
public class RegisterRequest extends ApiRequest {

    /**
     * All values are put into the map as given, with no checks here.
     */
    public RegisterRequest(String name, String mobile, String password, String smsCode, String inviteCode, String channel) {
        super("/register", RegisterResponse.class);
        getParams().put("name", name);
        getParams().put("mobile", mobile);
        getParams().put("password", password);
        getParams().put("captcha", smsCode);
        getParams().put("inviteCode", inviteCode);
        getParams().put("channel", channel);
    }
}
