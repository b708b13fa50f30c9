/*
 * Both ids go into the path, so no parameters are sent; the caller picks the response type.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 兑换优惠券 POST /user/{userId}/coupon/{couponId}/redeem，返回 true/false
 */
public class CouponRedeemRequest extends ApiRequest {

    public CouponRedeemRequest(String userId, String couponId, Class<?> responseType) {
        super("/user/" + userId + "/coupon/" + couponId + "/redeem", responseType);
    }
}
