/*
 * Builds the repayment-plan path from a flag and an id. For id 42, true gives
 * /creditassign/42/repayments and false gives /loan/42/repayments.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 还款计划：债权 GET /creditassign/{id}/repayments，标的 GET /loan/{id}/repayments
 */
public class ProductDetailPlanRequest extends ApiRequest {

    public ProductDetailPlanRequest(boolean isDebt, String id, Class<?> responseType) {
        super((isDebt ? "/creditassign/" : "/loan/") + id + "/repayments", responseType);
    }
}
