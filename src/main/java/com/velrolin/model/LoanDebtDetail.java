/*
 * Unwraps a credit assignment from the creditassign key of its reply.
 */
package com.velrolin.model;

/**
 * 债权详情：{"creditassign": {...}}
 */
public class LoanDebtDetail {

    private LoanDebt creditassign;

    public LoanDebt getCreditassign() {
        return creditassign;
    }
}
