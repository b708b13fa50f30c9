/*
 * Pages a user's fund records, always parsed as FundDetailRecordResponse. allStatus is sent as the
 * text true or false, and page values are passed as given.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.FundDetailRecordResponse;

/**
 * 资金记录 GET /user/{userId}/funds
 */
public class FundDetailRecordRequest extends ApiRequest {

    public FundDetailRecordRequest(String userId, String page, String pageSize, boolean allStatus) {
        super("/user/" + userId + "/funds", FundDetailRecordResponse.class);
        getParams().put("page", page);
        getParams().put("pageSize", pageSize);
        getParams().put("allStatus", String.valueOf(allStatus));
    }
}
