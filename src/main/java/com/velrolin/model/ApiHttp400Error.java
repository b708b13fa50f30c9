/*
 * Reads the body of a failed password login. error is a plain string, while error_description is
 * an object whose result field holds the outcome. The field names keep the snake_case keys.
 */
package com.velrolin.model;

/**
 * OAuth 登录失败时 HTTP 400 的返回：{"error": "...", "error_description": {"result": "FAILED"}}
 */
public class ApiHttp400Error {

    private String error;
    private ErrorDescription error_description;

    public String getError() {
        return error;
    }

    public ErrorDescription getError_description() {
        return error_description;
    }

    public static class ErrorDescription {

        private String result;

        public String getResult() {
            return result;
        }
    }
}
