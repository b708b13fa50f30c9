package com.velrolin.config;

/**
 * 接口地址与 OAuth 客户端信息，由 RequestDispatcher.create 写入
 */
public class ApiConstants {

    /**
     * Prepended to every relative path in ApiRequest.getUrl; while null, the address starts with
     * the text "null".
     */
    public static String apiUrl;
    /**
     * LoginRequest copies this at construction, so it must be set first.
     */
    public static String clientId;
    public static String clientSecret;
}
