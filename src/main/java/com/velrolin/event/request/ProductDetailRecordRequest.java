/*
 * Fills the caller's format string with the id, so "/loan/%1$s/invests" and 42 give
 * /loan/42/invests. No form fields are sent.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 投资记录，路径由格式串与 id 组成（如 /loan/%1$s/invests）
 */
public class ProductDetailRecordRequest extends ApiRequest {

    public ProductDetailRecordRequest(String pathFormat, String id, Class<?> responseType) {
        super(String.format(pathFormat, id), responseType);
    }
}
