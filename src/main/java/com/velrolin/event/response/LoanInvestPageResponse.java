/*
 * Wraps one page of loans under results, each read into a Loan.
 */
package com.velrolin.event.response;

import com.velrolin.model.Loan;

import java.util.List;

/**
 * 标的列表分页：{"results": [...]}
 */
public class LoanInvestPageResponse {

    private List<Loan> results;

    public List<Loan> getResults() {
        return results;
    }
}
