/*
 * Fills the caller's format string with the id, so "/loan/%1$s" and 42 give /loan/42.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 单个标的或债权，路径由格式串与 id 组成（如 /loan/%1$s）
 */
public class SingleLoanRequest extends ApiRequest {

    public SingleLoanRequest(String pathFormat, String id, Class<?> responseType) {
        super(String.format(pathFormat, id), responseType);
    }
}
