/*
 * Mutable bean of twenty-two loan debt fields, each with one getter and one setter that copy the
 * value straight in or out with no checks. It extends ApiResponse and implements Serializable, so
 * the same object serves as a response and can be serialized. Four fields are typed Object. Two
 * double amounts are set through int parameters, which limits what callers can store through those
 * setters.
 */
package com.velrolin.model;

import com.velrolin.event.ApiResponse;

import java.io.Serializable;

/**
 * Inherits whatever ApiResponse declares, so that state travels with each debt record alongside
 * the fields below.
 */
public class LoanDebt extends ApiResponse implements Serializable{

    private String id;
    private String title;
    /**
     * String identifiers linking this record to other records; setters store whatever is passed,
     * null included.
     */
    private String loanId;
    private String investId;
    private String userId;
    /**
     * Stored as double, but setCreditAmount takes an int, so values assigned through it are always
     * whole numbers.
     */
    private double creditAmount;
    private int bidNumber;
    private double bidAmount;
    private String status;
    private double creditDealRate;
    private double creditDealAmount;
    /**
     * timeOpen is a long while timeOut and timeOutByDay are ints; nothing here converts between
     * them.
     */
    private long timeOpen;
    private int timeOut;
    /**
     * Typed Object, so any value or null can be held and callers must cast when reading.
     */
    private Object timeFinished;
    private Object repayment;
    private int timeOutByDay;
    private Object amountInterest;
    private double actualRate;
    private Object unpaidAmount;
    private int remainPeriod;
    private String repaymentMethod;
    /**
     * Primitive fields default to 0 or 0.0 and Object or String fields to null until their setters
     * run.
     */
    private double balance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLoanId() {
        return loanId;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public String getInvestId() {
        return investId;
    }

    public void setInvestId(String investId) {
        this.investId = investId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    /**
     * The int is widened to double, so setCreditAmount(1500) makes getCreditAmount return 1500.0;
     * a fractional amount cannot be passed here.
     */
    public void setCreditAmount(int creditAmount) {
        this.creditAmount = creditAmount;
    }

    public int getBidNumber() {
        return bidNumber;
    }

    public void setBidNumber(int bidNumber) {
        this.bidNumber = bidNumber;
    }

    public double getBidAmount() {
        return bidAmount;
    }

    /**
     * Same widening as setCreditAmount: setBidAmount(200) reads back as 200.0.
     */
    public void setBidAmount(int bidAmount) {
        this.bidAmount = bidAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getCreditDealRate() {
        return creditDealRate;
    }

    public void setCreditDealRate(double creditDealRate) {
        this.creditDealRate = creditDealRate;
    }

    public double getCreditDealAmount() {
        return creditDealAmount;
    }

    public void setCreditDealAmount(double creditDealAmount) {
        this.creditDealAmount = creditDealAmount;
    }

    public long getTimeOpen() {
        return timeOpen;
    }

    public void setTimeOpen(long timeOpen) {
        this.timeOpen = timeOpen;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * Returns the raw Object as set, with no conversion; null if never assigned.
     */
    public Object getTimeFinished() {
        return timeFinished;
    }

    public void setTimeFinished(Object timeFinished) {
        this.timeFinished = timeFinished;
    }

    public Object getRepayment() {
        return repayment;
    }

    public void setRepayment(Object repayment) {
        this.repayment = repayment;
    }

    public int getTimeOutByDay() {
        return timeOutByDay;
    }

    public void setTimeOutByDay(int timeOutByDay) {
        this.timeOutByDay = timeOutByDay;
    }

    public Object getAmountInterest() {
        return amountInterest;
    }

    /**
     * Accepts any type, so a number, a string or null may be stored; readers must check before
     * casting.
     */
    public void setAmountInterest(Object amountInterest) {
        this.amountInterest = amountInterest;
    }

    public double getActualRate() {
        return actualRate;
    }

    public void setActualRate(double actualRate) {
        this.actualRate = actualRate;
    }

    /**
     * Like the other Object fields, the value comes back exactly as stored.
     */
    public Object getUnpaidAmount() {
        return unpaidAmount;
    }

    public void setUnpaidAmount(Object unpaidAmount) {
        this.unpaidAmount = unpaidAmount;
    }

    public int getRemainPeriod() {
        return remainPeriod;
    }

    public void setRemainPeriod(int remainPeriod) {
        this.remainPeriod = remainPeriod;
    }

    public String getRepaymentMethod() {
        return repaymentMethod;
    }

    public void setRepaymentMethod(String repaymentMethod) {
        this.repaymentMethod = repaymentMethod;
    }

    /**
     * Returns 0.0 if setBalance was never called.
     */
    public double getBalance() {
        return this.balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
