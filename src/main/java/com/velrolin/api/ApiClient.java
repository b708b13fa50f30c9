/*
 * Creates one Volley RequestQueue on first construction, from the application context, and shares
 * it through a static field; each instance adds requests to that queue and keeps its own Context.
 */
package com.velrolin.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 持有进程内唯一的 Volley 请求队列
 */
public class ApiClient {

    public static RequestQueue requestQueue;
    private Context context;

    public ApiClient(Context context) {
        this.context = context;
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    public void addRequest(Request<?> request) {
        requestQueue.add(request);
    }

    public Context getContext() {
        return context;
    }
}
