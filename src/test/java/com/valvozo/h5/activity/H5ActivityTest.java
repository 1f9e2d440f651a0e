package com.valvozo.h5.activity;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvozo.web.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    @Test
    public void opensRelativeUrlWithTokenTitleAndErrorPage() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                H5Pages.intent("/app/index.html")).create().start();
        MainActivity a = c.get();
        WebView web = H5Pages.page(a).getWebView();
        String url = H5Pages.HOST + "/app/index.html";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String ua = web.getSettings().getUserAgentString();
        assertTrue(ua, ua.startsWith("android=") && ua.endsWith(";token=tok-1"));
        c.resume().visible();
        assertEquals("javascript:try{onResume()}catch(e){}", H5Pages.lastLoaded(a));
        assertEquals("Title", ((Toolbar) a.findViewById(R.id.toolBar)).getTitle().toString());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", url);
        assertEquals("file:///android_asset/error.html", H5Pages.lastLoaded(a));
    }
}
