/*
 * Serializable pair of one period's repayment details and its date text; RepaymentsBean must be
 * serializable for this to serialise.
 */
package com.velrolin.entity;

import com.velrolin.event.response.RepaymentsBean;

import java.io.Serializable;

/**
 * 投资的一期回款，repayDate 为毫秒时间的文本
 */
public class Repayment implements Serializable {

    private RepaymentsBean repayment;
    private String repayDate;

    public RepaymentsBean getRepayment() {
        return repayment;
    }

    public String getRepayDate() {
        return repayDate;
    }
}
