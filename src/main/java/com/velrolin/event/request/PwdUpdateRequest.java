/*
 * Builds the password change for the logged-in user, sending the current and new passwords. The
 * caller picks the reply type, and the path holds no user id.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 修改密码 POST /user/MYSELF/changePassword（用户由 Bearer token 确定）
 */
public class PwdUpdateRequest extends ApiRequest {

    public PwdUpdateRequest(String accessToken, String currentPassword, String newPassword, Class<?> responseType) {
        super("/user/MYSELF/changePassword", responseType);
        getParams().put("currentPassword", currentPassword);
        getParams().put("newPassword", newPassword);
    }
}
