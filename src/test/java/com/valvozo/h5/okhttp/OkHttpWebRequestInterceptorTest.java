package com.valvozo.h5.okhttp;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.valvozo.h5.activity.H5Pages;
import com.valvozo.h5.activity.MainActivity;
import com.valvozo.h5.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Okio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OkHttpWebRequestInterceptorTest {

    private static WebResourceRequest get(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static String body(WebResourceResponse r) throws Exception {
        return Okio.buffer(Okio.source(r.getData())).readUtf8();
    }

    @Test
    public void servesStaticResourcesThroughCacheAndLocalImages() throws Exception {
        MainActivity a = H5Pages.open(H5Pages.intent("http://server.test:8080/app/index.html"));
        WebView web = H5Pages.page(a).getWebView();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/css").setHeader("Cache-Control", "max-age=600").setBody("b{}"));
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/html").addHeader("Set-Cookie", "a=1").addHeader("Set-Cookie", "b=2").setBody("v1"));
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/html").addHeader("Set-Cookie", "c=3").setBody("v2"));
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/html").setBody("v3"));
        server.start();
        try {
            String css = server.url("/s/app.css").toString();
            assertTrue(FileUtils.shouldIntercept(css));
            assertFalse(FileUtils.shouldIntercept(server.url("/page.html").toString()));
            android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
            WebResourceResponse first = client.shouldInterceptRequest(web, get(css));
            assertEquals("text/css", first.getMimeType());
            assertEquals("b{}", body(first));
            assertEquals("b{}", body(client.shouldInterceptRequest(web, get(css))));
            assertEquals(1, server.getRequestCount());
            assertTrue(server.takeRequest().getHeader("User-Agent").endsWith(";token=tok-1"));

            com.valvozo.h5.webview.WebRequestInterceptor proxy = OkHttpWebRequestInterceptor.getInstance(a);
            assertEquals("v1", body(proxy.interceptRequest(web, get(server.url("/x.txt").toString()))));
            assertEquals("v2", body(proxy.interceptRequest(web, get(server.url("/x.txt").toString()))));
            assertEquals("v3", body(proxy.interceptRequest(web, get(server.url("/x.txt").toString()))));
            server.takeRequest();
            server.takeRequest();
            assertEquals("a=1; b=2; c=3", server.takeRequest().getHeader("Cookie"));
        } finally {
            server.shutdown();
        }

        File img = new File(a.getCacheDir(), "local.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            out.write(new byte[]{1, 2, 3});
        }
        WebResourceResponse local = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, "http://androidlocalimg" + img.getPath());
        assertEquals("image/png", local.getMimeType());
        assertEquals(3, Okio.buffer(Okio.source(local.getData())).readByteArray().length);
    }
}
