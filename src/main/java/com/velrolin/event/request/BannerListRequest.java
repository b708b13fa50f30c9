/*
 * Fixed-path request with no parameters; the caller picks the response type.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 首页广告列表 GET /cms/category/BANNER
 */
public class BannerListRequest extends ApiRequest {

    public BannerListRequest(Class<?> responseType) {
        super("/cms/category/BANNER", responseType);
    }
}
