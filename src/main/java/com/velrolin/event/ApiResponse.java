package com.velrolin.event;

import com.velrolin.model.ApiError;

import java.io.Serializable;
import java.util.List;

/**
 * 接口返回：{"success": bool, "error": [{"message": ...}], "errorMessage": "..."}
 */
public class ApiResponse implements Serializable {

    /**
     * False when the reply has no success field, so check isError rather than !isSuccess for
     * replies such as the login token.
     */
    private boolean success;
    private List<ApiError> error;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    /**
     * True only when the reply carries an error; a reply without a success flag (the login token)
     * is not an error.
     */
    public boolean isError() {
        return errorMessage != null || (error != null && !error.isEmpty());
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<ApiError> getError() {
        return error;
    }
}
