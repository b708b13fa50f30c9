/*
 * Builds one page of the loan list. The page number becomes a string (3 gives "3") and the page
 * size is fixed at ten. Each sort value is sent only when it is not null.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 标的列表 GET /loans，每页 10 条；未给出的排序不发送
 */
public class ProductListRequest extends ApiRequest {

    public ProductListRequest(int page, String sortName, String sortDir, Class<?> responseType) {
        super("/loans", responseType);
        getParams().put("page", String.valueOf(page));
        getParams().put("pageSize", "10");
        if (sortName != null) {
            getParams().put("sortName", sortName);
        }
        if (sortDir != null) {
            getParams().put("sortDir", sortDir);
        }
    }
}
