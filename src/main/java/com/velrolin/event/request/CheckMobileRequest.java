/*
 * Sends a single mobile parameter and parses the reply as the generic ApiResponse.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;

/**
 * 手机号是否未注册 POST /register/mobile/check（success 为未注册）
 */
public class CheckMobileRequest extends ApiRequest {

    public CheckMobileRequest(String mobile) {
        super("/register/mobile/check", ApiResponse.class);
        getParams().put("mobile", mobile);
    }
}
