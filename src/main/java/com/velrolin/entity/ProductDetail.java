/*
 * Serializable, read-only record of one investment: loan id and title, rates, repayment method,
 * submit time, amounts, status, repayment schedule, the nested loan with its duration, and an
 * assignInvest flag. Serializable lets it be put into an Intent or Bundle, but that succeeds only
 * if Loan and Duration are serializable too.
 */
package com.velrolin.entity;

import com.velrolin.model.Duration;
import com.velrolin.model.Loan;

import java.io.Serializable;
import java.util.List;

/**
 * 一条投资记录
 */
public class ProductDetail implements Serializable {

    private String loanId;
    private String loanTitle;
    private double rate;
    private String repayMethod;
    private long submitTime;
    private double investAmount;
    private String status;
    /**
     * Null unless filled, like every reference field here; check it before iterating.
     */
    private List<Repayment> repayments;
    private boolean assignInvest;
    private Loan loan;
    private double inInterest;
    private double amount;
    private Duration duration;
    /**
     * A separate field from rate; each getter returns its own value.
     */
    private double actualRate;
    private double actualAmount;

    public String getLoanId() {
        return loanId;
    }

    public String getLoanTitle() {
        return loanTitle;
    }

    public double getRate() {
        return rate;
    }

    public String getRepayMethod() {
        return repayMethod;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public double getInvestAmount() {
        return investAmount;
    }

    public String getStatus() {
        return status;
    }

    public List<Repayment> getRepayments() {
        return repayments;
    }

    public boolean isAssignInvest() {
        return assignInvest;
    }

    public Loan getLoan() {
        return loan;
    }

    public double getInInterest() {
        return inInterest;
    }

    public double getAmount() {
        return amount;
    }

    public Duration getDuration() {
        return duration;
    }

    public double getActualRate() {
        return actualRate;
    }

    public double getActualAmount() {
        return actualAmount;
    }
}
