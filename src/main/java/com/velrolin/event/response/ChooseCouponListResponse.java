/*
 * Lists the coupons offered at investment time, each wrapped with two flags.
 */
package com.velrolin.event.response;

import com.velrolin.entity.Coupon;
import com.velrolin.event.ApiResponse;

import java.util.List;

/**
 * 投资时可选的优惠券：{"data": [{"check", "disabled", "placement": {...}}]}
 */
public class ChooseCouponListResponse extends ApiResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * check is the only field with a setter, so the chosen coupon can be switched after parsing,
     * while disabled and placement stay as received.
     */
    public static class DataBean {

        private boolean check;
        private boolean disabled;
        private Coupon placement;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean isDisabled() {
            return disabled;
        }

        public Coupon getPlacement() {
            return placement;
        }
    }
}
