/*
 * Reads the take-over records of a credit assignment, nested two levels deep: invests holds
 * results, a list of ProductDetailRecordInfo.
 */
package com.velrolin.event.response;

import com.velrolin.model.ProductDetailRecordInfo;

import java.util.List;

/**
 * 债权的承接记录：{"invests": {"results": [...]}}
 */
public class UnderTakeResponse {

    private InvestsBean invests;

    public InvestsBean getInvests() {
        return invests;
    }

    public static class InvestsBean {

        private List<ProductDetailRecordInfo> results;

        public List<ProductDetailRecordInfo> getResults() {
            return results;
        }
    }
}
