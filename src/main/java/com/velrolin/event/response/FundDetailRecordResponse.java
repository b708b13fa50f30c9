/*
 * Wraps one page of fund records under results, each read into a RechargeLog.
 */
package com.velrolin.event.response;

import com.velrolin.entity.RechargeLog;

import java.util.List;

/**
 * 资金记录分页：{"results": [...]}
 */
public class FundDetailRecordResponse {

    private List<RechargeLog> results;

    public List<RechargeLog> getResults() {
        return results;
    }
}
