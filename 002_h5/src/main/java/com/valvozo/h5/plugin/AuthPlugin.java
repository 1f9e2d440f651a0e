/*
 * Fetches an access token for the host activity's session id and uses it to serve login codes and
 * user profile data to page JavaScript. config stores the server base URL. refreshToken exchanges
 * the sid for a token JSON that is kept in static fields shared by every instance. login and
 * userInfo first refresh that token when needsTokenRefresh reports it unusable, then post to a
 * server path on a new thread and answer through the page's success, fail and complete callbacks.
 * config should run first, because until then getBaseUrl yields an empty prefix.
 */
package com.valvozo.h5.plugin;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.valvozo.h5.bridge.JsHandler;
import com.valvozo.h5.utils.CacheUtils;
import com.valvozo.h5.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class AuthPlugin extends JsHandler{
    private final static String TAG = "";
    /**
     * Seconds since the epoch when tokenInfo was stored; static, so it is shared across instances
     * together with tokenInfo.
     */
    private static long tokenIssuedAt;
    /**
     * Last token response parsed as JSON, null until a refresh succeeds; read for access_token and
     * expires_in.
     */
    private static JSONObject tokenInfo;

    private static String userInfoPath = "/sns/userInfo";
    private static String loginPath = "/sns/login";
    private static String sidPath = "/api-uaa/oauth/user/sid";
    private String baseUrl;

    private String getBaseUrl() {
        return baseUrl != null ? baseUrl : "";
    }
    /**
     * Posts params as a form body synchronously and returns the response body as text whatever the
     * HTTP status, or null on any exception, so callers must run it off the UI thread and treat
     * null as failure. Keys are added in sorted order, keys with empty values are left out, and
     * each call builds a new client with 20-second read and connect timeouts.
     */
    private String postForm(String url, Map<String, String> params) {
        try {
            // form 表单形式提交
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(20000, TimeUnit.MILLISECONDS)
                    .connectTimeout(20000, TimeUnit.MILLISECONDS)
                    .build();

            okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
            // 创建一个以表单方式提交的请求，并添加了一个参数
            Set<String> sets = params.keySet();
            List<String> keys = new ArrayList<>(sets);
            Collections.sort(keys);
            StringBuilder queryString = new StringBuilder();
            for (String key : keys) {
                if(cn.finalteam.toolsfinal.StringUtils.isEmpty(params.get(key))){
                    continue;
                }
                builder.add(key, params.get(key));
            }
            okhttp3.FormBody formBody = builder.build();

            okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(formBody).build();
            okhttp3.Response response = client.newCall(request).execute();
            String body = response.body().string();
            return body;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return null;
    }
    /**
     * Returns true only while the stored token is usable: a token exists, it carries expires_in,
     * and more than five minutes of it remain. Example: issued at 1000 with expires_in 7200, at
     * now 7899 the test is 7199 < 7200, true; at 7900 it is 7200 < 7200, false. Without a token it
     * returns false.
     */
    private boolean needsTokenRefresh() {
        if (tokenInfo == null) {
            return false;
        }
        Integer expiresIn = tokenInfo.getInteger("expires_in");
        long now = System.currentTimeMillis() / 1000;
        return expiresIn != null && (now - tokenIssuedAt + 60 * 5 < expiresIn);
    }

    /**
     * Exchanges the host activity's sid at sidPath for a new token. A reply counts as success only
     * if its text contains access_token; it then replaces tokenInfo and restarts the issue clock.
     * Any other reply, null or exception returns false and leaves the old token in place. Runs
     * synchronously on the caller's thread.
     */
    public boolean refreshToken() {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("sid", getHostActivity().getSid());

            String re = postForm(getBaseUrl() + sidPath, params);
            if (re != null && re.contains("access_token")) {
                tokenInfo = JSONObject.parseObject(re);
                tokenIssuedAt = System.currentTimeMillis() / 1000;
                return true;
            }

        } catch(Exception e){
            Log.e(TAG, "", e);
        }
        return false;

    }

    @Override
    public String getName() {
        return "authPlugin";
    }

    @JavascriptInterface
    public void config(String args) {
        try {
            // Stored verbatim as the prefix for all three server paths.
            this.baseUrl = args;
        } catch (Exception e) {
            Log.e(TAG, "", e);
            ToastUtils.showError(getHostActivity(), "");
        }
    }
    @JavascriptInterface
    public void login(final String success,final String fail,final String complete) {
        Log.d(TAG, "login success:" + success);
        Log.d(TAG, "login fail:" + fail);
        Log.d(TAG, "login complete:" + complete);
        // The refresh runs on the calling bridge thread before the worker starts, so the worker
        // thread sees the updated token fields.
        if (!needsTokenRefresh()) {
            refreshToken();
        }

        (new Thread(new Runnable() {
            public void run() {
                try {
                    // Re-checked after the refresh attempt; if the token is still unusable, fail
                    // is called with an empty argument.
                    if (needsTokenRefresh()) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("access_token", tokenInfo.getString("access_token"));
                        String re = postForm(getBaseUrl() + loginPath, params);
                        // A null reply calls neither success nor fail; only complete follows.
                        if (re != null) {
                            JSONObject result = JSONObject.parseObject(re);
                            // Wraps the reply's obj field as a code property, e.g. obj abc gives
                            // {code:'abc'}.
                            evaluateJs(success, "{code:'" + result.getString("obj") + "'}");
                        }
                    } else {
                        evaluateJs(fail, "");
                    }
                }   catch (Exception e) {
                    evaluateJs(fail, "{'error':'" + e.getMessage() + "'}");
                    Log.e(TAG, "", e);
                } finally {
                    // finally makes complete run after every outcome, including exceptions.
                    evaluateJs(complete, (String) null);
                }

            }
        })).start();
    }
    @JavascriptInterface
    public void userInfo(final String success,final String fail,final String complete) {
        Log.d(TAG, "userInfo success:" + success);
        Log.d(TAG, "userInfo fail:" + fail);
        Log.d(TAG, "userInfo complete:" + complete);

        // The cached auth record defaults to an empty object, so a missing cache entry ends up as
        // a null authInfo below.
        JSONObject authCacheInfo = JSONObject.parseObject((String) CacheUtils.get(getHostActivity(), getHostActivity().getAuthCacheKey(), "{}"));
        JSONObject authInfo = authCacheInfo.getJSONObject("authInfo");
        // Without an explicit true scope.userInfo grant the method returns without calling any
        // callback, complete included.
        if (authInfo == null || authInfo.getBoolean("scope.userInfo") == null || authInfo.getBoolean("scope.userInfo") == false) {
            return;
        }

        if (!needsTokenRefresh()) {
            refreshToken();
        }
        (new Thread(new Runnable() {
            public void run() {
                try {
                    if (needsTokenRefresh()) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("access_token", tokenInfo.getString("access_token"));
                        String re = postForm(getBaseUrl() + userInfoPath, params);
                        if (re != null) {
                            JSONObject result = JSONObject.parseObject(re);
                            // Unlike login, success receives the obj field's text unwrapped.
                            evaluateJs(success, result.getString("obj"));
                        }
                    } else {
                        evaluateJs(fail, "");
                    }
                }   catch (Exception e) {
                    evaluateJs(fail, "{'error':'" + e.getMessage() + "'}");
                    Log.e(TAG, "", e);
                } finally {
                    evaluateJs(complete, (String) null);
                }
            }
        })).start();
    }
}
