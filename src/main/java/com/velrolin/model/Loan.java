/*
 * Holds one loan as read from a reply, with getters only. Amounts and rate are doubles, times are
 * long values, and status is a string to be compared with LoanStatus names. The borrower id and
 * the investment rules sit one level down in loanRequest, and the term sits in duration. Both of
 * those are Serializable, so a whole Loan can be passed as a Serializable extra.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 标的
 */
public class Loan implements Serializable {

    private String id;
    private String title;
    private double rate;
    private double amount;
    private double balance;
    private double investAmount;
    private String method;
    private String status;
    private long timeOpen;
    /**
     * 投标时长（小时）
     */
    private int timeout;
    private long timeSettled;
    private Duration duration;
    private LoanRequest loanRequest;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getRate() {
        return rate;
    }

    public double getAmount() {
        return amount;
    }

    public double getBalance() {
        return balance;
    }

    public double getInvestAmount() {
        return investAmount;
    }

    public String getMethod() {
        return method;
    }

    public String getStatus() {
        return status;
    }

    public long getTimeOpen() {
        return timeOpen;
    }

    public int getTimeout() {
        return timeout;
    }

    public long getTimeSettled() {
        return timeSettled;
    }

    public Duration getDuration() {
        return duration;
    }

    public LoanRequest getLoanRequest() {
        return loanRequest;
    }
}
