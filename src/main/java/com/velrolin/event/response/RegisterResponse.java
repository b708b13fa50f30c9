/*
 * Response type that pairs the ApiResponse base with one Regist payload, exposed through getData
 * and setData.
 */
package com.velrolin.event.response;

import com.velrolin.event.ApiResponse;
import com.velrolin.model.Regist;

public class RegisterResponse extends ApiResponse {

    private Regist data;

    public Regist getData() {
        return data;
    }

    public void setData(Regist data) {
        this.data = data;
    }
}
