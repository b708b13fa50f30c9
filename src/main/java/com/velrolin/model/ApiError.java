/*
 * A Serializable error entry whose only member is a getter for its message code.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 接口错误项，message 为错误码（如 MOBILE_EXISTS）
 */
public class ApiError implements Serializable {

    private String message;

    public String getMessage() {
        return message;
    }
}
