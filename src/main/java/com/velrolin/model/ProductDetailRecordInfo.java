/*
 * One investment on a loan: the amount as a double, the investor's login name, and submitTime as a
 * long, all read-only.
 */
package com.velrolin.model;

/**
 * 标的的一条投资记录
 */
public class ProductDetailRecordInfo {

    private double amount;
    private String userLoginName;
    private long submitTime;

    public double getAmount() {
        return amount;
    }

    public String getUserLoginName() {
        return userLoginName;
    }

    public long getSubmitTime() {
        return submitTime;
    }
}
