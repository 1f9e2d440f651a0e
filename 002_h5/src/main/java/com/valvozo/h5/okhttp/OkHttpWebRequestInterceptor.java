/*
 * Loads GET resources for a WebView through one shared OkHttp client, so responses can be cached
 * on disk and handed back to the WebView instead of its own loading. The client runs
 * CacheInterceptor first, logs basic request lines, keeps a per-host cookie store mirrored into
 * the WebView's CookieManager, and sends the stored User-Agent. Each call is tagged with its
 * WebView, which lets cancelRequests stop that view's calls. The instance is created lazily by
 * getInstance.
 */
package com.valvozo.h5.okhttp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valvozo.h5.webview.WebRequestInterceptor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpWebRequestInterceptor implements WebRequestInterceptor {

    /**
     * Built on the first getInstance call and returned unchanged afterwards.
     */
    private static WebRequestInterceptor instance;

    private final OkHttpClient client;
    private final CookieManager cookieManager;

    /**
     * Starts as the WebView default for this context and can be replaced through setUserAgent; it
     * is read on each intercepted request.
     */
    private String userAgent;

    private OkHttpWebRequestInterceptor(Context context) {
        this.userAgent = WebSettings.getDefaultUserAgent(context);

        this.cookieManager = CookieManager.getInstance();

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("Api", message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Both timeouts are ten seconds. Interceptors run in the order added, so the logger sees
        // each attempt CacheInterceptor makes. The disk cache sits in an "okhttp" folder of the
        // external cache directory and holds up to 1024 * 1024 * 100 bytes (100 MiB).
        // requireNonNull throws if that directory is unavailable.
        this.client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new CacheInterceptor(context))
                .addInterceptor(logInterceptor)
                .followSslRedirects(false)
                .followRedirects(false)
                .cache(new Cache(new File(Objects.requireNonNull(context.getExternalCacheDir()).getAbsolutePath(), "okhttp"), 1024 * 1024 * 100))
                .followRedirects(true)
                .cookieJar(new CookieJar() {
                    // Cookies are kept in memory per host name; both jar methods synchronize on
                    // the jar, since OkHttp may call them from several threads.
                    private HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // A null or empty list leaves the store unchanged.
                        if (cookies != null && cookies.size() >= 1) {
                            List<Cookie> merged = new ArrayList<>();
                            // A stored cookie survives unless the response sends one with the same
                            // name, domain and path. With stored [a, b] and a response setting b
                            // again, the result is [a, new b], because new cookies are appended
                            // after the survivors.
                            List<Cookie> previous = cookieStore.get(url.host());
                            if (previous != null) {
                                for (Cookie old : previous) {
                                    boolean replaced = false;
                                    for (Cookie cookie : cookies) {
                                        if (cookie.name().equals(old.name()) && cookie.domain().equals(old.domain()) && cookie.path().equals(old.path())) {
                                            replaced = true;
                                            break;
                                        }
                                    }
                                    if (!replaced) {
                                        merged.add(old);
                                    }
                                }
                            }
                            merged.addAll(cookies);
                            cookieStore.put(url.host(), merged);
                            for (Cookie cookie : cookies) {
                                // Each new cookie is also written to the WebView's CookieManager
                                // under the host as "name=value;", without its other attributes.
                                cookieManager.setCookie(url.host(), cookie.name() + "=" + cookie.value() + ";");
                            }
                        }
                    }

                    @Override
                    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url.host());
                        // An unknown host gets a fresh empty list; a known host gets the stored
                        // list itself.
                        return cookies == null ? new ArrayList<Cookie>() : cookies;
                    }
                })
                .build();
    }

    @Override
    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        // Only GET requests on API 21 and above are fetched here; anything else returns null so
        // the WebView loads it itself.
        if (Build.VERSION.SDK_INT >= 21 && "get".equalsIgnoreCase(request.getMethod())) {
            Log.e("OkHttpCacheRequest", " method " + request.getMethod() + " " + request.getRequestHeaders());
            String url = request.getUrl().toString();
            // HttpUrl.parse returns null for URLs that are not http or https, such as file: or
            // data:, and those are left to the WebView.
            if (HttpUrl.parse(url) != null) {
                try {
                    // The request is tagged with the WebView for cancelRequests, and its
                    // User-Agent is replaced by the stored one.
                    Request.Builder builder = new Request.Builder()
                            .tag(view)
                            .removeHeader("User-Agent")
                            .addHeader("User-Agent", userAgent)
                            .url(url);

                    // execute blocks the calling thread until the response arrives or a timeout
                    // hits.
                    Response response = this.client.newCall(builder.build()).execute();
                    // Unsuccessful responses and those without a body are closed below and left to
                    // the WebView.
                    ResponseBody responseBody = response.isSuccessful() ? response.body() : null;

                    if (responseBody != null) {
                        MediaType mediaType = responseBody.contentType();
                        // The MIME type is rebuilt without parameters: "text/css; charset=utf-8"
                        // gives "text/css" and "UTF-8". With no content type the MIME is "*", and
                        // a missing charset defaults to "utf-8".
                        String mime = mediaType == null ? "*" : String.format("%s/%s", mediaType.type(), mediaType.subtype());
                        Charset charset = mediaType == null ? null : mediaType.charset();
                        String charsetString = charset == null ? "utf-8" : charset.name();

                        // The body stream is handed to the WebView, which reads it; the response
                        // is not closed on this path.
                        return new WebResourceResponse(mime, charsetString, responseBody.byteStream());
                    }
                    response.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public void cancelRequests(WebView webView) {
        // Calls run through execute appear among the running calls, and queued calls are checked
        // too. Only calls tagged with this WebView are cancelled.
        for (Call call : this.client.dispatcher().runningCalls()) {
            if (webView.equals(call.request().tag())) {
                call.cancel();
            }
        }

        for (Call call : this.client.dispatcher().queuedCalls()) {
            if (webView.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static class TrustAllHostnameVerifier implements HostnameVerifier {

        @SuppressLint("BadHostnameVerifier")
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    public static class TrustAllManager implements X509TrustManager {

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, new TrustManager[]{new OkHttpWebRequestInterceptor.TrustAllManager()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ssfFactory;
    }

    public static WebRequestInterceptor getInstance(Context context) {
        // The instance is created under the class lock after a second null check; the context
        // passed on later calls is not used.
        if (instance == null) {
            synchronized (OkHttpWebRequestInterceptor.class) {
                if (instance == null) {
                    instance = new OkHttpWebRequestInterceptor(context);
                }
            }
        }
        return instance;
    }

}
