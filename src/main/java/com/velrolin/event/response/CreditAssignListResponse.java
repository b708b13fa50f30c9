/*
 * Wraps one page of credit assignments under results, each read into a LoanDebt.
 */
package com.velrolin.event.response;

import com.velrolin.model.LoanDebt;

import java.util.List;

/**
 * 债权转让列表：{"results": [...]}
 */
public class CreditAssignListResponse {

    private List<LoanDebt> results;

    public List<LoanDebt> getResults() {
        return results;
    }
}
