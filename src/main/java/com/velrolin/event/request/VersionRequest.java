/*
 * Passes a full URL straight to ApiRequest as the path, together with the caller's reply type.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 版本文件，完整地址原样使用
 */
public class VersionRequest extends ApiRequest {

    public VersionRequest(String url, Class<?> responseType) {
        super(url, responseType);
    }
}
