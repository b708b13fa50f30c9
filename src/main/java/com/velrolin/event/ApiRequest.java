/*
 * Describes one API call: a path, the expected response type, ordered parameters, headers and
 * Volley listeners. getUrl builds the final address: paths starting with "http" are used as they
 * are, and anything else is appended to ApiConstants.apiUrl, which must be set first. For GET,
 * parameters become a URL-encoded query string in insertion order.
 */
package com.velrolin.event;

import com.android.volley.Request;
import com.android.volley.Response;
import com.velrolin.config.ApiConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 接口请求：路径（相对 ApiConstants.apiUrl，或完整地址）、参数、请求头、回调与返回类型
 */
public class ApiRequest {

    /**
     * Public and mutable; getUrl reads it on every call.
     */
    public String url;
    private Class<?> responseType;
    /**
     * Insertion order fixes the order of query parameters.
     */
    private Map<String, Object> params = new LinkedHashMap<String, Object>();
    private Map<String, String> headers = new HashMap<String, String>();
    private Response.Listener<?> listener;
    private Response.ErrorListener errorlistener;

    public ApiRequest(String path, Class<?> responseType) {
        this.url = path;
        this.responseType = responseType;
    }

    /**
     * method 0 (GET) appends the params as a query string; 1 (POST) sends them in the body.
     */
    public String getUrl(int method) {
        // Joined with no slash added, so an apiUrl ending in "/" plus a path starting with "/"
        // gives a double slash.
        String fullUrl = url.startsWith("http") ? url : ApiConstants.apiUrl + url;
        if (method == Request.Method.GET && !params.isEmpty()) {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // Keys and values are encoded separately, and a null value becomes the text
                // "null"; page=1 and pageSize=10 give page=1&pageSize=10.
                query.append(query.length() == 0 ? "" : "&").append(encode(param.getKey()))
                        .append('=').append(encode(String.valueOf(param.getValue())));
            }
            // Uses & when the address already has a query, so a path with ?type=a gets &page=1
            // added.
            fullUrl += (fullUrl.contains("?") ? "&" : "?") + query;
        }
        return fullUrl;
    }

    private static String encode(String value) {
        try {
            // Form encoding, so a space becomes + rather than %20.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the live map; subclasses fill it through this getter.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Class<?> getResponseType() {
        return responseType;
    }

    public Response.Listener<?> getListener() {
        return listener;
    }

    public void setListener(Response.Listener<?> listener) {
        this.listener = listener;
    }

    public Response.ErrorListener getErrorlistener() {
        return errorlistener;
    }

    public void setErrorlistener(Response.ErrorListener errorlistener) {
        this.errorlistener = errorlistener;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + url;
    }
}
