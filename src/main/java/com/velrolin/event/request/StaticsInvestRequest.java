/*
 * Builds the investment-statistics path from a user id and names StaticsInvest as the reply type.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.model.StaticsInvest;

/**
 * 投资统计 GET /user/{userId}/statistics/invest
 */
public class StaticsInvestRequest extends ApiRequest {

    public StaticsInvestRequest(String userId) {
        super("/user/" + userId + "/statistics/invest", StaticsInvest.class);
    }
}
