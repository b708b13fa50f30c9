/*
 * Holds only the user's available amount, a double, from the fund reply.
 */
package com.velrolin.model;

/**
 * 用户资金
 */
public class UserFund {

    private double availableAmount;

    public double getAvailableAmount() {
        return availableAmount;
    }
}
