/*
 * Builds a recharge carrying the user's id, gateway business id, bank id and amount, in that
 * order; the amount is sent exactly as given.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.HuiFuResponse;
import com.velrolin.model.User;

/**
 * 汇付充值 POST /huifu/netSave
 */
public class HuiFuQuickRechargeRequest extends ApiRequest {

    public HuiFuQuickRechargeRequest(User user, String gateBusiId, String openBankId, String amount) {
        super("/huifu/netSave", HuiFuResponse.class);
        getParams().put("userId", user.getId());
        getParams().put("gateBusiId", gateBusiId);
        getParams().put("openBankId", openBankId);
        getParams().put("amount", amount);
    }
}
