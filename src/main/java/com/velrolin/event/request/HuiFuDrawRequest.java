/*
 * Builds a withdrawal from the user's id plus amount, card number, service fee and channel, each
 * sent as the given string; a null user throws NullPointerException here.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.HuiFuResponse;
import com.velrolin.model.User;

/**
 * 汇付取现 POST /huifu/cash，cashChl 为 GENERAL、FAST 或 IMMEDIATE
 */
public class HuiFuDrawRequest extends ApiRequest {

    public HuiFuDrawRequest(User user, String amount, String cardNo, String servFee, String cashChl) {
        super("/huifu/cash", HuiFuResponse.class);
        getParams().put("userId", user.getId());
        getParams().put("amount", amount);
        getParams().put("cardNo", cardNo);
        getParams().put("servFee", servFee);
        getParams().put("cashChl", cashChl);
    }
}
