/*
 * Two constructors build different coupon queries. One pages through a user's coupons by page and
 * pageSize. The other turns amount and months into text and sends them with loanId to find coupons
 * usable for that investment.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 优惠券列表：我的优惠券 GET /user/{userId}/coupon/listCoupon，
 * 投资可用的优惠券 POST /coupon/{userId}/listCoupon
 */
public class CouponListRequest extends ApiRequest {

    public CouponListRequest(String userId, String page, String pageSize, Class<?> responseType) {
        super("/user/" + userId + "/coupon/listCoupon", responseType);
        getParams().put("page", page);
        getParams().put("pageSize", pageSize);
    }

    public CouponListRequest(String userId, int amount, String loanId, int months, Class<?> responseType) {
        super("/coupon/" + userId + "/listCoupon", responseType);
        getParams().put("amount", String.valueOf(amount));
        getParams().put("loanId", loanId);
        getParams().put("months", String.valueOf(months));
    }
}
