/*
 * Holds the token and user from a successful login. The access_token field keeps the reply's
 * snake_case key name, and neither field has a setter.
 */
package com.velrolin.event.response;

import com.velrolin.event.ApiResponse;
import com.velrolin.model.User;

/**
 * OAuth 登录返回：{"access_token": "...", "user": {...}}
 */
public class LoginResponse extends ApiResponse {

    private String access_token;
    private User user;

    public String getAccess_token() {
        return access_token;
    }

    public User getUser() {
        return user;
    }
}
