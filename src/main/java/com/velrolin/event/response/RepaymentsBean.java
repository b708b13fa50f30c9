/*
 * One instalment: the due date as text, plus principal and interest as doubles. It is
 * Serializable, so it can be put in a Bundle or Intent extra.
 */
package com.velrolin.event.response;

import java.io.Serializable;

/**
 * 一期还款：dueDate 为 yyyy-MM-dd
 */
public class RepaymentsBean implements Serializable {

    private String dueDate;
    private double amountPrincipal;
    private double amountInterest;

    public String getDueDate() {
        return dueDate;
    }

    public double getAmountPrincipal() {
        return amountPrincipal;
    }

    public double getAmountInterest() {
        return amountInterest;
    }
}
