/*
 * A Volley request whose result is the raw response text, decoded with the header charset or
 * UTF-8. When params are present, the body is the params map serialised to a JSON object by Gson
 * and sent as application/json; otherwise no body is sent. With caching on, the text is also put
 * into ResponseCache under url, which is also the Volley cache key.
 */
package com.telsatec.client.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 返回内容以文本交给回调；有参数时以 JSON 作为请求体发送。
 * clazz（始终为空，缓存内容原样交回）与 url 由 RequestDispatcher 反射读写：url 是缓存键。
 */
public class JsonStringRequest extends Request<String> {

    private static final Gson gson = new Gson();
    private Class clazz;
    private String url;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final Response.Listener<String> listener;

    public JsonStringRequest(int method, String url, Map<String, String> headers,
                             Map<String, String> params, Response.Listener<String> listener,
                             Response.ErrorListener errorListener, boolean shouldCache) {
        super(method, url, errorListener);
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
        setShouldCache(shouldCache);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        // Replaces Volley's form content type so the server reads the body as JSON.
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // Example: params page=1 and pageSize=10 become a JSON object with those two string
            // fields, as UTF-8 bytes.
            return params == null ? null : gson.toJson(params).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires UTF-8 support, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getCacheKey() {
        return url;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // UTF-8 applies only when Content-Type names no charset.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            if (shouldCache()) {
                // Caches exactly the text that is then handed to the listener.
                ResponseCache.Store.getInstance().put(url, body);
            }
            return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
