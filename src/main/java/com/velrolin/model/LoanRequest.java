/*
 * Sits inside a Loan and links it to the borrower by userId and to its InvestRule. That userId is
 * the kind of id ProductDetailUserRequest puts into its path.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 借款申请（标的内的借款人与投资规则）
 */
public class LoanRequest implements Serializable {

    private String userId;
    private String description;
    private InvestRule investRule;

    public String getUserId() {
        return userId;
    }

    public String getDescription() {
        return description;
    }

    public InvestRule getInvestRule() {
        return investRule;
    }
}
