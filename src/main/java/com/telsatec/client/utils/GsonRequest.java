/*
 * A Volley request that decodes the body with the charset from the response headers, then passes
 * the text through when the target class is String or parses it with one shared Gson instance.
 * With caching on, the raw text is also stored in ResponseCache under the constructor's url, which
 * is also the Volley cache key. Parsing runs on a Volley worker thread; the result reaches the
 * listener through deliverResponse.
 */
package com.telsatec.client.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 返回内容用 Gson 解析成 clazz（clazz 为 String 时直接给出文本）；POST 参数按表单发送。
 * clazz 与 url 由 RequestDispatcher 反射读写：url 是缓存键，请求地址仍是 Volley 自己的 getUrl()。
 */
public class GsonRequest<T> extends Request<T> {

    private static final Gson gson = new Gson();
    private Class clazz;
    private String url;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
                       Map<String, String> params, Response.Listener<T> listener,
                       Response.ErrorListener errorListener, boolean shouldCache) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
        setShouldCache(shouldCache);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Null headers fall back to Volley's default map instead of sending nothing.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley form-encodes this map into the body for POST and PUT; a null or empty map gives
        // no body.
        return params;
    }

    @Override
    public String getCacheKey() {
        return url;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // With no charset in Content-Type, Volley's parser falls back to ISO-8859-1.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Example: String.class yields the body text itself; any other class goes through
            // Gson, and malformed JSON becomes a ParseError below.
            T result = (T) (clazz == String.class ? body : gson.fromJson(body, clazz));
            if (shouldCache()) {
                // Stores the raw text under url, not the parsed object.
                ResponseCache.Store.getInstance().put(url, body);
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
