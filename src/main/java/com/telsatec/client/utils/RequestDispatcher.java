/*
 * Routes API calls through a Volley-based ApiClient, using an integer code to choose GET or POST,
 * a Gson-mapped or raw JSON-string response, and whether to attach the user's bearer token. create
 * must run first: it writes the base URL and client credentials into ApiConstants and stores the
 * activity whose user store supplies login state and tokens. dispatch can enforce login and then
 * calls one of the send methods, each of which builds a request. When caching is on, each send
 * method tries tryServeFromCache before queuing, so when offline a cached body goes straight to
 * the listener and no network call is made.
 */
package com.telsatec.client.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.velrolin.api.ApiClient;
import com.velrolin.config.ApiConstants;
import com.velrolin.event.ApiRequest;
import com.velrolin.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.activity.LoginActivity;
import com.telsatec.client.utils.crypto.MD5Utils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class RequestDispatcher {

    /**
     * Held statically, so every instance shares one client and one activity, and the most recent
     * assignment wins.
     */
    private static ApiClient apiClient;
    private static BaseActivity activity;
    /**
     * Shared parser, used only to turn cached JSON back into the request's response class.
     */
    private static final Gson gson = new Gson();

    public RequestDispatcher(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Sets the ApiConstants globals and the static activity even when apiClient is null; in that
     * case it returns null instead of a dispatcher.
     */
    public static RequestDispatcher create(
            ApiClient apiClient,
            String apiBaseUrl,
            String clientId,
            String clientSecret,
            Context context
            ) {
        ApiConstants.apiUrl = apiBaseUrl;
        ApiConstants.clientId = clientId;
        ApiConstants.clientSecret = clientSecret;
        // context must be a BaseActivity, or the cast throws ClassCastException.
        activity = (BaseActivity) context;
        return apiClient != null ? new RequestDispatcher(apiClient) : null;
    }

    /**
     * Sends without a login check, the same as dispatch with checkLogin set to false.
     */
    public void send(int method, ApiRequest request, boolean shouldCache) {
        dispatch(method, request, shouldCache, false);
    }

    /**
     * Method codes: 1 GET, 2 GET with token, 3 POST, 4 POST with token, 5 JSON GET, 6 JSON GET
     * with token, 7 JSON POST with token; any other code does nothing. Example: dispatch(4, req,
     * true, true) for a logged-in user adds an Authorization header. If the device is offline and
     * a cached body exists, it answers from the cache; otherwise it queues the POST.
     */
    public void dispatch(final int method, final ApiRequest request, boolean shouldCache, boolean checkLogin) {

        // When login is required but missing, the request is dropped and neither listener is
        // called, so the caller gets no response and no error.
        if (checkLogin && !activity.getUserStore().isLoggedIn()) {
            // Opens no new login screen when ActivityStack reports one already exists, so repeated
            // guarded calls do not stack login screens; the request is dropped either way.
            if (
                    !ActivityStack.hasLoginActivity()
                    ) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                // finish is wrapped so that a failure closing the current screen cannot stop the
                // early return below.
                try {
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        switch (method) {
            case 1:
                sendGet(request, shouldCache);
                AppLog.debug("volley","Method: GET");
                break;
            case 2:
                sendGetWithToken(request, shouldCache);
                AppLog.debug("volley","Method: GET+TOKEN");
                break;
            case 3:
                sendPost(request, shouldCache);
                AppLog.debug("volley","Method: POST");
                break;
            case 4:
                sendPostWithToken(request, shouldCache);
                AppLog.debug("volley","Method: POST+TOKEN");
                break;
            case 5:
                sendJsonGet(request, shouldCache);
                AppLog.debug("volley","Method: GET");
                break;
            case 6:
                sendJsonGetWithToken(request, shouldCache);
                AppLog.debug("volley","Method: GET+TOKEN");
                break;
            case 7:
                sendJsonPostWithToken(request, shouldCache);
                AppLog.debug("volley","Method: POST+TOKEN");
                break;
            default:
                break;
        }
    }

    /**
     * Uses the ApiRequest's own headers and sends no body; GsonRequest parses the response into
     * request.getResponseType().
     */
    public void sendGet(ApiRequest request, boolean shouldCache) {
        final String url = request.getUrl(Request.Method.GET);
        Response.Listener listener = request.getListener();
        Request req =
                new GsonRequest<>(
                        Request.Method.GET,
                        url, request.getResponseType(),
                        request.getHeaders(),
                        null,
                        listener,
                        request.getErrorlistener(),
                        shouldCache
                );


        // The order of checks matters: with caching off the cache is never consulted, and with
        // caching on the request is queued only if tryServeFromCache did not already answer the
        // listener.
        if (!shouldCache || !tryServeFromCache(req, url, listener)) {
            apiClient.addRequest(req);
        }
    }

    /**
     * Works like sendGet, except the headers map holds only the Authorization header, so any
     * headers on the ApiRequest are not sent.
     */
    public void sendGetWithToken(ApiRequest request, boolean shouldCache) {

        Map headers = new HashMap();
        String accessToken = activity.getUserStore().getAccessToken();
        // Keeps the token value out of the log and writes a masked marker only when a token
        // exists.
        if (!TextUtils.isEmpty(accessToken)) {
            Log.e("access_token", "Authorization=Bearer <hidden>");
        }
        headers.put("Authorization", "Bearer "+accessToken);

        final String url = request.getUrl(Request.Method.GET);
        Response.Listener listener = request.getListener();
        Request req =
                new GsonRequest<>(
                        Request.Method.GET,
                        url,
                        request.getResponseType(),
                        headers,
                        null,
                        listener,
                        request.getErrorlistener(),
                        shouldCache
                );

        if (!shouldCache || !tryServeFromCache(req, url, listener)) {
            apiClient.addRequest(req);
        }
    }

    /**
     * Sends request.getParams() as the POST body along with the request's own headers.
     */
    public void sendPost(ApiRequest request, boolean shouldCache) {

        final String url = request.getUrl(Request.Method.POST);
        Response.Listener listener = request.getListener();
        Request req =
                new GsonRequest<>(
                        Request.Method.POST,
                        url,
                        request.getResponseType(),
                        request.getHeaders(),
                        (Map) request.getParams(),
                        listener,
                        request.getErrorlistener(),
                        shouldCache
                );

        if (!shouldCache || !tryServeFromCache(req, url, listener)) {
            apiClient.addRequest(req);
        }
    }

    /**
     * Token-bearing POST: the body comes from getParams, but the ApiRequest's headers are replaced
     * by the Authorization header alone.
     */
    public void sendPostWithToken(ApiRequest request, boolean shouldCache) {

        Map headers = new HashMap();
        String accessToken = activity.getUserStore().getAccessToken() ;
        System.out.println("access_token");
        if (!TextUtils.isEmpty(accessToken)) {
            Log.e("access_token", "Authorization=Bearer <hidden>");
        }
        headers.put("Authorization", "Bearer "+accessToken);

        final String url = request.getUrl(Request.Method.POST);
        Response.Listener listener = request.getListener();
        Request req =
                new GsonRequest<>(
                        Request.Method.POST,
                        url,
                        request.getResponseType(),
                        headers,
                        (Map) request.getParams(),
                        listener,
                        request.getErrorlistener(),
                        shouldCache
                );

        if (!shouldCache || !tryServeFromCache(req, url, listener)) {
            apiClient.addRequest(req);
        }
    }

    public void sendJsonGetWithToken(ApiRequest request, boolean shouldCache) {

        final String url = request.getUrl(Request.Method.GET);
        Response.Listener listener = request.getListener();
        Map headers = new HashMap();
        String accessToken = activity.getUserStore().getAccessToken() ;
        if (!TextUtils.isEmpty(accessToken)) {
            Log.e("access_token", "Authorization=Bearer <hidden>");
        }
        headers.put("Authorization", "Bearer "+accessToken);
        JsonStringRequest req =
                new JsonStringRequest(
                        Request.Method.GET,
                        url,
                        headers,
                        null,
                        listener,
                        request.getErrorlistener(),
                        shouldCache
                );

        if (!shouldCache || !tryServeFromCache(req, url, listener)) {
            apiClient.addRequest(req);
        }
    }

    /**
     * Delivers the raw response through JsonStringRequest instead of mapping it to a class, and
     * sends no extra headers.
     */
    public void sendJsonGet(ApiRequest request, boolean shouldCache) {

        final String url = request.getUrl(Request.Method.GET);
        Response.Listener listener = request.getListener();
        JsonStringRequest req =
                new JsonStringRequest(
                        Request.Method.GET,
                        url,
                        null,
                        null,
                        listener,
                        request.getErrorlistener(),
                        shouldCache
                );

        if (!shouldCache || !tryServeFromCache(req, url, listener)) {
            apiClient.addRequest(req);
        }
    }

    /**
     * JSON-string POST carrying the bearer token; the params are first copied into a
     * Map<String,String>.
     */
    public void sendJsonPostWithToken(ApiRequest request, boolean shouldCache) {

        final String url = request.getUrl(Request.Method.POST);
        Response.Listener listener = request.getListener();
        Map headers = new HashMap();
        String accessToken = activity.getUserStore().getAccessToken() ;
        if (!TextUtils.isEmpty(accessToken)) {
            Log.e("access_token", "Authorization=Bearer <hidden>");
        }
        headers.put("Authorization", "Bearer "+accessToken);
        Map<String,String> params =new HashMap<String, String>();
        // Each value is cast to String, so a non-String param throws ClassCastException before the
        // request is built.
        for(String key:request.getParams().keySet()){
            params.put(key, (String) request.getParams().get(key));
        }
        JsonStringRequest req =
                new JsonStringRequest(
                        Request.Method.POST,
                        url,
                        headers,
                        params,
                        listener,
                        request.getErrorlistener(),
                        shouldCache
                );
        if (!shouldCache || !tryServeFromCache(req, url, listener)) {
            apiClient.addRequest(req);
        }
    }

    /**
     * 取缓存：把请求地址换成其摘要作为缓存键，无网络时直接用缓存内容回调
     */
    private boolean tryServeFromCache(Request request, String url, Response.Listener listener) {
        // clazz stays null when the request's class declares no clazz field, and a cached body is
        // then delivered as a raw string instead of a parsed object.
        Class clazz = null;
        // Reads the response class, then overwrites the request's own declared url field with the
        // digest so the request carries the same key used below. getDeclaredField searches only
        // the concrete class, not its superclasses. If either field is missing, the exception is
        // swallowed and url keeps the original address.
        try{
            Class c = request.getClass();
            Field clazzField = c.getDeclaredField("clazz");
            clazzField.setAccessible(true);
            clazz = (Class) clazzField.get(request);

            Field urlField = c.getDeclaredField("url");
            urlField.setAccessible(true);
            String cacheKey = MD5Utils.getInstance().getMd5(url.getBytes());
            urlField.set(request, cacheKey);
            url = cacheKey;
        }catch(Exception e){
        }
        // Marks the Volley cache entry for this key fully expired, so Volley will not serve a
        // queued request from a stale copy without going to the network.
        ApiClient.requestQueue.getCache().invalidate(url, true);
        // 检查网络是否可用，如果没有网络就直接从缓存中读取
        if (!NetworkUtils.isNetworkAvailable(apiClient.getContext())) {
            // 取缓存
            String cache = ResponseCache.Store.getInstance().get(url);
            // A cached body that is not valid JSON for clazz is logged and falls through to return
            // false. The request is then still queued even though there is no network.
            try {
                if (cache != null) {
                    if(clazz!=null){
                        listener.onResponse(gson.fromJson(cache, clazz));
                    }else{
                        listener.onResponse(cache);
                    }
                    return true;
                }
            } catch (JsonSyntaxException  e) {
                e.printStackTrace();
            }
        }
        // Always false when online, so the caller queues the request.
        return false;
    }
}
