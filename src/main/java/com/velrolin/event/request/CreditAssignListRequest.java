/*
 * Parameterless request on a fixed path; the caller supplies the class the reply is parsed into.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 开放中的债权转让列表 GET /creditassign/list
 */
public class CreditAssignListRequest extends ApiRequest {

    public CreditAssignListRequest(Class<?> responseType) {
        super("/creditassign/list", responseType);
    }
}
