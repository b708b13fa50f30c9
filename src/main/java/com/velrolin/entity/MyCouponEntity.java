/*
 * Holds one page of coupons; getResults is null unless filled.
 */
package com.velrolin.entity;

import java.util.List;

/**
 * 优惠券分页：{"results": [...]}
 */
public class MyCouponEntity {

    private List<Coupon> results;

    public List<Coupon> getResults() {
        return results;
    }
}
