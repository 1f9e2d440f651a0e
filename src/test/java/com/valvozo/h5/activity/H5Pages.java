package com.valvozo.h5.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.valvozo.h5.bridge.JavaScriptBridge;
import com.valvozo.h5.bridge.JsHandler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: opens the H5 screen with the extras PluginLauncher.openH5Page passes, and reaches its bridge. */
public final class H5Pages {
    public static final String HOST = "http://server.test:8080";

    public static Intent intent(String url) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        i.putExtra("logout_action", "com.valvozo.qqa.customer.LOGOUT");
        i.putExtra("service_package", "com.valvozo.qqa.customer");
        i.putExtra("token", "tok-1");
        i.putExtra("url", url);
        i.putExtra("style", 1);
        i.putExtra("parentId", "-1");
        i.putExtra("HOST", HOST);
        i.putExtra("title", "Title");
        return i;
    }

    public static MainActivity open(Intent intent) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    public static BaseWebViewFragment page(FragmentActivity a) {
        return ((H5Activity) a).getCurrentFragment();
    }

    /** The window.app object the page was given. */
    public static JavaScriptBridge app(FragmentActivity a) {
        return (JavaScriptBridge) shadowOf(page(a).getWebView()).getJavascriptInterface("app");
    }

    @SuppressWarnings("unchecked")
    public static <T extends JsHandler> T plugin(FragmentActivity a, String name) {
        return (T) shadowOf(page(a).getWebView()).getJavascriptInterface(name);
    }

    /** The last URL or script the page's WebView loaded. */
    public static String lastLoaded(FragmentActivity a) {
        ShadowLooper.idleMainLooper();
        return shadowOf(page(a).getWebView()).getLastLoadedUrl();
    }

    /** Calls the page's script interface as WebView does, on a looper thread of its own, then runs what it posted to the screen. */
    public static void fromPage(Runnable call) throws InterruptedException {
        Thread js = new Thread(() -> {
            android.os.Looper.prepare();
            call.run();
        });
        js.start();
        js.join();
        ShadowLooper.idleMainLooper();
    }

    /** The views of a type under root, in layout order. */
    public static <V extends View> List<V> find(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** Clicks the first TextView (or Button) under root showing text. */
    public static void click(View root, String text) {
        for (android.widget.TextView v : find(root, android.widget.TextView.class)) {
            if (text.contentEquals(v.getText())) {
                v.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no view with text " + text);
    }
}
