/*
 * Builds the fund query for one user, with UserFund as the reply type. The User constructor only
 * delegates with user.getId().
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.model.User;
import com.velrolin.model.UserFund;

/**
 * 用户资金 GET /user/{userId}/fund
 */
public class UserFundRequest extends ApiRequest {

    public UserFundRequest(String userId) {
        super("/user/" + userId + "/fund", UserFund.class);
    }

    public UserFundRequest(User user) {
        this(user.getId());
    }
}
