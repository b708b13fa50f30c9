/*
 * Reads the loan plan. Here data is one object holding the repayments list, and the items are the
 * same RepaymentsBean the debt plan uses.
 */
package com.velrolin.event.response;

import java.util.List;

/**
 * 标的还款计划：{"data": {"repayments": [...]}}
 */
public class ProductDetailPlanResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RepaymentsBean> repayments;

        public List<RepaymentsBean> getRepayments() {
            return repayments;
        }
    }
}
