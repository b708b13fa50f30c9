/*
 * Builds one page of the caller's investments. page and pageSize are sent as the strings given,
 * and the caller picks the reply type.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 我的投资记录 GET /user/MYSELF/invest/list（用户由 Bearer token 确定）
 */
public class InvestRecordRequest extends ApiRequest {

    public InvestRecordRequest(String accessToken, String page, String pageSize, Class<?> responseType) {
        super("/user/MYSELF/invest/list", responseType);
        getParams().put("page", page);
        getParams().put("pageSize", pageSize);
    }
}
