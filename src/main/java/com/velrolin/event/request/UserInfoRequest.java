/*
 * Builds the user-info path from a user id. The caller chooses the type the reply is read into.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 用户信息 GET /user/{userId}/info
 */
public class UserInfoRequest extends ApiRequest {

    public UserInfoRequest(String userId, Class<?> responseType) {
        super("/user/" + userId + "/info", responseType);
    }
}
