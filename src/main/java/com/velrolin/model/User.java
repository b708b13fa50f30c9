/*
 * Holds the user returned by the login, register and user-info replies. It is Serializable, so it
 * can be stored or passed whole. Every field except idCard has a setter, so code can put id, name,
 * mobile, authenticated and token into the object itself. id is the value the request classes put
 * into paths and form fields, as in /user/{id}/fund.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 用户：登录、注册、用户信息接口返回的 user
 */
public class User implements Serializable {

    private String id;
    private String name;
    private String mobile;
    private String idCard;
    private boolean authenticated;
    private String token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCard() {
        return idCard;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
