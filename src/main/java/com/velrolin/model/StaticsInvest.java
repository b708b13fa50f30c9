/*
 * Holds a user's investment totals. Interest and invested principal are doubles, while
 * couponAmount and bankcardAmount are ints. It is the reply type named by StaticsInvestRequest.
 */
package com.velrolin.model;

/**
 * 用户投资统计
 */
public class StaticsInvest {

    private double investInterestAmount;
    private double investingPrincipalAmount;
    private int couponAmount;
    private int bankcardAmount;

    public double getInvestInterestAmount() {
        return investInterestAmount;
    }

    public double getInvestingPrincipalAmount() {
        return investingPrincipalAmount;
    }

    public int getCouponAmount() {
        return couponAmount;
    }

    public int getBankcardAmount() {
        return bankcardAmount;
    }
}
