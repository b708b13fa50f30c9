/*
 * Wraps one page of the user's investments under results, each item read into a ProductDetail.
 */
package com.velrolin.event.response;

import com.velrolin.entity.ProductDetail;

import java.util.List;

/**
 * 投资记录分页：{"results": [...]}
 */
public class InvestRecordResponse {

    private List<ProductDetail> results;

    public List<ProductDetail> getResults() {
        return results;
    }
}
