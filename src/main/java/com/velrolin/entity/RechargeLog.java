/*
 * Read-only record of one fund movement: type, time recorded as a long, direction text and amount
 * as a double.
 */
package com.velrolin.entity;

/**
 * 资金记录，operation 为 IN（入账）或 OUT
 */
public class RechargeLog {

    private String type;
    private long timeRecorded;
    private String operation;
    private double amount;

    public String getType() {
        return type;
    }

    public long getTimeRecorded() {
        return timeRecorded;
    }

    public String getOperation() {
        return operation;
    }

    public double getAmount() {
        return amount;
    }
}
