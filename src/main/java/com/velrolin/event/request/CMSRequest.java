package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * CMS 内容 GET /cms + id（id 以 "/" 开头）
 */
public class CMSRequest extends ApiRequest {

    public CMSRequest(String id) {
        // The response type is String, so the body stays raw text.
        super("/cms" + id, String.class);
    }
}
