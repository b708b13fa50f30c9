/*
 * Only the user id, placed in the path, varies; no parameters are sent.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 资金账户（银行卡）列表 GET /user/{userId}/fundaccounts
 */
public class FundAccountRequest extends ApiRequest {

    public FundAccountRequest(String userId, Class<?> responseType) {
        super("/user/" + userId + "/fundaccounts", responseType);
    }
}
