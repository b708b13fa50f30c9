/*
 * Fetches the home page's recommended loans. It takes no input and names HomeLoanResponse as the
 * reply type.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.HomeLoanResponse;

/**
 * 首页三类推荐标的 GET /loan/summary
 */
public class SummaryRequest extends ApiRequest {

    public SummaryRequest() {
        super("/loan/summary", HomeLoanResponse.class);
    }
}
