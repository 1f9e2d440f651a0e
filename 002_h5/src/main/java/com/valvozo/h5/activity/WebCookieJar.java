/*
 * Lets OkHttp read and write the same cookies as the WebView by backing its cookie jar with the
 * process-wide CookieManager, keyed by each request's full URL.
 */
package com.valvozo.h5.activity;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class WebCookieJar implements CookieJar {

    private CookieManager cookieManager;

    public WebCookieJar() {
        this.cookieManager = CookieManager.getInstance();
    }

    @Override
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        String urlString = httpUrl.toString();
        for (Cookie cookie : list) {
            // Each cookie is stored in its Set-Cookie form, so its attributes reach CookieManager
            // along with the value.
            this.cookieManager.setCookie(urlString, cookie.toString());
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        String urlString = httpUrl.toString();
        String cookiesString = this.cookieManager.getCookie(urlString);
        if (cookiesString != null && !cookiesString.isEmpty()) {
            // CookieManager returns one header string such as "a=1; b=2"; splitting on ';' gives
            // two parts, each parsed against the request URL into a Cookie.
            String[] cookieHeaders = cookiesString.split(";");
            List<Cookie> cookies = new ArrayList<>(cookieHeaders.length);
            for (String header : cookieHeaders) {
                cookies.add(Cookie.parse(httpUrl, header));
            }
            return cookies;
        } else {
            // A null or empty cookie string yields an empty list.
            return Collections.emptyList();
        }
    }
}
