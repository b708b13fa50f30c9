/*
 * Holds the registered user from the user key, with getters only.
 */
package com.velrolin.model;

/**
 * 注册结果：{"user": {...}}
 */
public class Regist {

    private User user;

    public User getUser() {
        return user;
    }
}
