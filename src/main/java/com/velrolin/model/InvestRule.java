/*
 * Holds a loan's investment limits as whole ints. It is reached through
 * Loan.getLoanRequest().getInvestRule().
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 投资规则：起投、上限与递增金额
 */
public class InvestRule implements Serializable {

    private int minAmount;
    private int maxAmount;
    private int stepAmount;

    public int getMinAmount() {
        return minAmount;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public int getStepAmount() {
        return stepAmount;
    }
}
