/*
 * Builds one of two invest calls, chosen by constructor: taking over a credit assignment, or
 * tendering on a loan. Both expect a HuiFuResponse.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.HuiFuResponse;
import com.velrolin.model.User;

/**
 * 汇付投资：债权承接 POST /huifu/creditAssign，标的投资 POST /huifu/initiativeTender
 */
public class HuifuInvestRequest extends ApiRequest {

    /**
     * Takes the user as a plain id string and sends all three values as given.
     */
    public HuifuInvestRequest(String userId, String amount, String creditAssignId) {
        super("/huifu/creditAssign", HuiFuResponse.class);
        getParams().put("userId", userId);
        getParams().put("amount", amount);
        getParams().put("creditAssignId", creditAssignId);
    }

    /**
     * Unlike the other constructor, this one reads the id from a User object, so a null user fails
     * here.
     */
    public HuifuInvestRequest(User user, String loanId, String amount, String couponId) {
        super("/huifu/initiativeTender", HuiFuResponse.class);
        getParams().put("userId", user.getId());
        getParams().put("loanId", loanId);
        getParams().put("amount", amount);
        getParams().put("couponId", couponId);
    }
}
