/*
 * Builds the OAuth password-grant token call. The account and password go in as username and
 * password, next to the fixed grant type and the client id and secret read from ApiConstants.
 */
package com.velrolin.event.request;

import com.velrolin.config.ApiConstants;
import com.velrolin.event.ApiRequest;

/**
 * OAuth 密码登录 POST /oauth/token
 */
public class LoginRequest extends ApiRequest {

    public LoginRequest(String account, String password, Class<?> responseType) {
        super("/oauth/token", responseType);
        getParams().put("grant_type", "password");
        getParams().put("username", account);
        getParams().put("password", password);
        getParams().put("client_id", ApiConstants.clientId);
        getParams().put("client_secret", ApiConstants.clientSecret);
    }
}
