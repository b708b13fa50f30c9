/*
 * Read-only data for one coupon grant: id, status text and a nested package. CouponPackage carries
 * type, expiry time as a long, description, display face value, and minimum investment and minimum
 * duration thresholds as ints. There are no setters or constructors with arguments, so values can
 * only arrive by reflection and stay null or zero otherwise.
 */
package com.velrolin.entity;

/**
 * 用户的优惠券（发放记录）及其券包
 */
public class Coupon {

    private String id;
    private String status;
    private CouponPackage couponPackage;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public CouponPackage getCouponPackage() {
        return couponPackage;
    }

    public static class CouponPackage {

        private String type;
        private long timeExpire;
        private String description;
        private String friendlyParValue;
        private int minimumInvest;
        private int minimumDuration;

        public String getType() {
            return type;
        }

        public long getTimeExpire() {
            return timeExpire;
        }

        public String getDescription() {
            return description;
        }

        public String getFriendlyParValue() {
            return friendlyParValue;
        }

        public int getMinimumInvest() {
            return minimumInvest;
        }

        public int getMinimumDuration() {
            return minimumDuration;
        }
    }
}
