/*
 * Reads the credit-assignment plan. Here data is a list whose elements each wrap one
 * RepaymentsBean, whereas in the loan plan data is an object holding the list.
 */
package com.velrolin.event.response;

import java.util.List;

/**
 * 债权还款计划：{"data": [{"repayment": {...}}]}
 */
public class ProductDetailDebtPlanResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private RepaymentsBean repayment;

        public RepaymentsBean getRepayment() {
            return repayment;
        }
    }
}
