/*
 * Lazily created singleton that serves WebView GET requests through one OkHttpClient. The client
 * has a 100 MB disk cache, the cache policy of CacheForceInterceptor and an in-memory per-host
 * cookie store copied into WebView's CookieManager. Each call is tagged with its WebView so
 * cancelRequests can cancel only that view's calls. Static helpers build an SSL socket factory, a
 * hostname verifier and a trust manager that all defer to platform or OkHttp defaults.
 */
package com.valvozo.client.web.okhttp;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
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
import javax.net.ssl.TrustManagerFactory;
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
import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.logging.HttpLoggingInterceptor;

import com.valvozo.client.web.WebResourceInterceptor;

/**
 * 简单的OkHttp简单适配器 支持缓存
 */
public class OkHttpWebClient implements WebResourceInterceptor {

    /**
     * Set once by getInstance; the context given to later calls is never used.
     */
    private static WebResourceInterceptor instance;


    public static SSLSocketFactory createTrustAllSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            // Use the platform's default trust managers
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the context can't be created or initialized, so callers must check.
        return ssfFactory;
    }

    public static class AcceptAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Delegates to OkHttp's default check, which accepts only hostnames that match the
            // certificate.
            return OkHostnameVerifier.INSTANCE.verify(hostname, session);
        }
    }

    /**
     * Each check forwards to the platform's default X509 trust manager, so a rejected chain throws
     * CertificateException to the caller.
     */
    public static class TrustAllManager implements X509TrustManager {
        private final X509TrustManager platformTrustManager = loadPlatformTrustManager();

        /**
         * Runs during field initialization, so constructing this class throws
         * IllegalStateException if no X509 manager exists or the factory fails. Initializing with
         * a null KeyStore selects the system trust store.
         */
        private static X509TrustManager loadPlatformTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            throw new IllegalStateException("No X509TrustManager available");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return platformTrustManager.getAcceptedIssuers();
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            platformTrustManager.checkServerTrusted(certs, authType);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            platformTrustManager.checkClientTrusted(certs, authType);
        }
    }


    /**
     * Keyed by host alone. loadForRequest returns everything stored for a host without checking
     * cookie path, domain, secure flag or expiry.
     */
    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();
    private final OkHttpClient client;
    private final CookieManager cookieManager;
    /**
     * Starts as WebView's default agent. setUserAgent replaces it, and each intercepted request
     * reads it.
     */
    private String userAgent;

    private OkHttpWebClient(Context context) {

        userAgent = WebSettings.getDefaultUserAgent(context);
        cookieManager = CookieManager.getInstance();
        // The logger formats headers, but the lambda discards every line.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {

        }).setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // CacheForceInterceptor is added first, so both its cache attempt and its network retry
        // pass through the logging interceptor. Both connect and read time out after 10 seconds.
        client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new CacheForceInterceptor(context))
                .addInterceptor(loggingInterceptor)
                .cache(new Cache(new File(Objects.requireNonNull(context.getExternalCacheDir()).getAbsolutePath(),
                        "okhttp"), 100 * 1024 * 1024))
                .followRedirects(true)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
                        // An empty cookie list leaves the stored cookies unchanged.
                        if (cookies.size() < 1) {
                            return;
                        }
                        // New cookies come first, then any stored cookie whose name, domain and
                        // path match none of them. For example, stored [a=1, b=2] plus received
                        // [a=3] gives [a=3, b=2].
                        List<Cookie> merged = new ArrayList<>(cookies);
                        List<Cookie> stored = cookieStore.get(url.host());
                        if (stored != null) {
                            for (Cookie old : stored) {
                                boolean replaced = false;
                                for (Cookie cookie : cookies) {
                                    if (cookie.name().equals(old.name()) && cookie.domain().equals(old.domain())
                                            && cookie.path().equals(old.path())) {
                                        replaced = true;
                                        break;
                                    }
                                }
                                if (!replaced) {
                                    merged.add(old);
                                }
                            }
                        }
                        cookieStore.put(url.host(), merged);
                        for (Cookie cookie : cookies) {
                            // Only newly received cookies are copied, as a bare "name=value;"
                            // under the host, without path, expiry or other attributes.
                            cookieManager.setCookie(url.host(), cookie.name() + "=" + cookie.value() + ";");
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url.host());
                        return cookies == null ? new ArrayList<>() : cookies;
                    }
                })
                .build();
    }

    /**
     * 获取自定义的Web拦截器
     *
     * @param context ApplicationContext
     */
    public static WebResourceInterceptor getInstance(Context context) {
        // The context is used only by the first call that creates the instance.
        if (instance == null) {
            synchronized (OkHttpWebClient.class) {
                if (instance == null) {
                    instance = new OkHttpWebClient(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public WebResourceResponse interceptRequest(@NonNull WebView view, WebResourceRequest request) {
        // Requests other than GET get null, so WebView loads them itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && "get".equalsIgnoreCase(request.getMethod())) {

            //拦截请求
            Log.e("OkHttpCacheRequest", " method " + request.getMethod() + " " + request.getRequestHeaders());
            String url = request.getUrl().toString();
            // parse returns null for URLs that aren't http or https, such as data: URLs, which
            // then fall back to WebView.
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl != null) {
                try {
                    // The WebView tag is what cancelRequests matches on. Headers sent by WebView
                    // are not copied; only User-Agent is set.
                    Request.Builder builder = new Request.Builder()
                            .tag(view)

                            .removeHeader("User-Agent")
                            .addHeader("User-Agent", userAgent)
                            .url(url);

                    // Blocks the calling thread until the response arrives. A call cancelled
                    // through cancelRequests throws IOException here.
                    Response response = client.newCall(builder.build()).execute();

                    // An unsuccessful status such as 404 gives a null body. The response is closed
                    // and null returned, so WebView requests the URL again itself.
                    ResponseBody body = response.isSuccessful() ? response.body() : null;
                    if (body != null) {
                        MediaType contentType = body.contentType();
                        // "text/html; charset=gbk" gives mimeType "text/html" and encoding "gbk".
                        // A missing content type gives "*" with "utf-8".
                        String mimeType = contentType == null ? "*" : String.format("%s/%s", contentType.type(), contentType.subtype());
                        Charset charset = contentType == null ? null : contentType.charset();
                        // The response stays open here because its body stream is what WebView
                        // reads from.
                        return new WebResourceResponse(mimeType, charset == null ? "utf-8" : charset.name(), body.byteStream());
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
    public void cancelRequests(@NonNull WebView view) {
        // runningCalls includes calls started with execute, so in-flight intercepts for this view
        // are cancelled. Their execute then throws.
        for (Call call : client.dispatcher().runningCalls()) {
            if (view.equals(call.request().tag())) {
                call.cancel();
            }
        }

        // Queued calls with this view's tag are cancelled before they start.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (view.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
