/*
 * Builds the account-opening call. It sends only the user id and expects a HuiFuResponse holding
 * the gateway form fields.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.HuiFuResponse;

/**
 * 汇付开户 POST /huifu/userRegister
 */
public class HuifuOpenRequest extends ApiRequest {

    public HuifuOpenRequest(String userId) {
        super("/huifu/userRegister", HuiFuResponse.class);
        getParams().put("userId", userId);
    }
}
