/*
 * Builds the bind-card call. The path and the HuiFuResponse reply type go to ApiRequest, and the
 * user's id is the only form field.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.HuiFuResponse;
import com.velrolin.model.User;

/**
 * 汇付绑卡 POST /huifu/userBindCard
 */
public class HuifuBindCardRequest extends ApiRequest {

    public HuifuBindCardRequest(User user) {
        super("/huifu/userBindCard", HuiFuResponse.class);
        getParams().put("userId", user.getId());
    }
}
