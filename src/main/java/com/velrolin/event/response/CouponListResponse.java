/*
 * Response type that attaches one MyCouponEntity payload, read and written through data accessors,
 * to the ApiResponse base.
 */
package com.velrolin.event.response;

import com.velrolin.entity.MyCouponEntity;
import com.velrolin.event.ApiResponse;

public class CouponListResponse extends ApiResponse{
    private MyCouponEntity data;

    public MyCouponEntity getData() {
        return data;
    }

    public void setData(MyCouponEntity data) {
        this.data = data;
    }
}
