/*
 * Holds the user object of the user-info reply, with no setters.
 */
package com.velrolin.event.response;

import com.velrolin.model.User;

/**
 * 用户信息：{"user": {...}}
 */
public class UserInfoResponse {

    private User user;

    public User getUser() {
        return user;
    }
}
