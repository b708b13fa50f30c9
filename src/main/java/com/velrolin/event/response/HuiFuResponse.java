/*
 * Carries data as string keys and values. The getter hands out the stored map itself, not a copy.
 */
package com.velrolin.event.response;

import com.velrolin.event.ApiResponse;

import java.util.Map;

/**
 * 汇付请求返回：data 为提交到汇付网关的表单字段
 */
public class HuiFuResponse extends ApiResponse {

    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
