/*
 * Joins the id into the borrower-info path. A null id would appear in it as the text null.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 借款人信息 GET /user/{userId}/borrowerInfo
 */
public class ProductDetailUserRequest extends ApiRequest {

    public ProductDetailUserRequest(String userId, Class<?> responseType) {
        super("/user/" + userId + "/borrowerInfo", responseType);
    }
}
