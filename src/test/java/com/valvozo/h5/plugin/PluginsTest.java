package com.valvozo.h5.plugin;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.NumberPicker;

import com.valvozo.h5.activity.H5Pages;
import com.valvozo.h5.activity.MainActivity;
import com.valvozo.h5.utils.CacheUtils;
import com.valvozo.server.AuthEndpoints;
import com.valvozo.web.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.valvozo.h5.activity.H5Pages.intent;
import static com.valvozo.h5.activity.H5Pages.lastLoaded;
import static com.valvozo.h5.activity.H5Pages.open;
import static com.valvozo.h5.activity.H5Pages.plugin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    @Test
    public void pluginObjectsDriveTheScreen() throws Exception {
        MainActivity a = open(intent("http://server.test:8080/app/index.html"));
        ((WindowPlugin) plugin(a, "windowPlugin")).open("{\"url\":\"http://server.test:8080/app/d.html\",\"data\":{\"id\":1}}");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("http://server.test:8080/app/d.html", next.getStringExtra("url"));
        assertEquals(a.getActivityId(), next.getStringExtra("parentId"));

        ((PagePlugin) plugin(a, "pagePlugin")).confirm("Leave?", "function(){ok()}", "function(){no()}");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals("javascript:(function(){no()})()", lastLoaded(a));
        // requests the page gets wrong end in an error, not a crash of the screen
        H5Pages.fromPage(() -> {
            ((ImagePlugin) plugin(a, "imagePlugin")).previewImage("{}");
            ((ImagePlugin) plugin(a, "imagePlugin")).selectCutImage("{\"callback\":\"c\"}");
        });

        Toolbar toolbar = (Toolbar) a.findViewById(R.id.toolBar);
        ((ThemePlugin) plugin(a, "themePlugin")).themeColor("#112233");
        assertEquals(0xFF112233, ((ColorDrawable) toolbar.getBackground()).getColor());
        ((OptionsMenuPlugin) plugin(a, "optionsMenuPlugin")).menu("[{\"text\":\"Share\",\"callback\":\"share\"}]");
        ShadowLooper.idleMainLooper();
        a.onOptionsItemSelected(toolbar.getMenu().getItem(0));
        assertEquals("javascript:try{(function share)()}catch(e){}", lastLoaded(a));

        ((TabBarPlugin) plugin(a, "tabBarPlugin")).tabBar("[{\"name\":\"A\",\"url\":\"/a\",\"active\":true},{\"name\":\"B\",\"url\":\"/b\"}]");
        assertEquals(View.VISIBLE, a.findViewById(R.id.footMenu).getVisibility());

        ((SelectorPlugin) plugin(a, "selectorPlugin")).selector("{\"level\":\"1\",\"callback\":\"function(r){pick(r)}\","
                + "\"data\":[{\"id\":\"1\",\"text\":\"One\"},{\"id\":\"2\",\"text\":\"Two\"}]}");
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        H5Pages.find(picker, NumberPicker.class).get(0).setValue(1);
        H5Pages.click(picker, "确定");
        assertEquals("javascript:(function(r){pick(r)})([{\"id\":\"2\",\"text\":\"Two\"}])", lastLoaded(a));
        ((SelectorPlugin) plugin(a, "selectorPlugin")).selector("{\"level\":\"2\",\"callback\":\"pick\",\"selected\":[\"1\"],"
                + "\"data\":[{\"id\":\"1\",\"text\":\"One\"},{\"id\":\"2\",\"text\":\"Two\",\"childs\":[{\"id\":\"21\",\"text\":\"Two-1\"}]}]}");
        H5Pages.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("javascript:(function pick)([{\"id\":\"1\",\"text\":\"One\"}])", lastLoaded(a));

        assertEquals(null, ((NavigatorPlugin) plugin(a, "navigatorPlugin")).getNavValue(0));
        ((NavigatorPlugin) plugin(a, "navigatorPlugin")).setNavigator("[{\"callback\":\"n\",\"items\":[{\"name\":\"X\",\"value\":\"x\"}]}]");
        assertEquals("x", ((NavigatorPlugin) plugin(a, "navigatorPlugin")).getNavValue(0));
        assertTrue(plugin(a, "voiceRecordPlugin") instanceof VoiceRecordPlugin);
        assertTrue(plugin(a, "qrPlugin") instanceof QrCodePlugin);
    }

    @Test
    public void authPluginLogsInAgainstTheBackend() throws Exception {
        final AuthEndpoints auth = new AuthEndpoints();
        auth.addSession("tok-1", "{\"nickName\":\"Ann\"}");
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse r = auth.dispatch(request);
                return r != null ? r : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        try {
            MainActivity a = open(intent("http://server.test:8080/app/index.html"));
            AuthPlugin plugin = plugin(a, "authPlugin");
            plugin.config(server.url("/").toString().replaceAll("/$", ""));
            plugin.login("function(r){ok(r)}", "function(){bad()}", "undefined");
            String script = await(a, "ok(r)");
            assertTrue(script, script.matches("javascript:\\(function\\(r\\)\\{ok\\(r\\)\\}\\)\\(\\{code:'\\w+'\\}\\)"));
            assertEquals("/api-uaa/oauth/user/sid", server.takeRequest().getPath());
            RecordedRequest login = server.takeRequest();
            assertEquals("/sns/login", login.getPath());

            CacheUtils.put(a, a.getAuthCacheKey(), "{\"authInfo\":{\"scope.userInfo\":true}}");
            plugin.userInfo("function(u){me(u)}", "function(){bad()}", "undefined");
            await(a, "me(u)");
            assertEquals("javascript:(function(u){me(u)})({\"nickName\":\"Ann\"})", lastLoaded(a));
        } finally {
            server.shutdown();
        }
    }

    /** Waits for the plugin's worker thread to run a script containing text, and returns the last script. */
    private static String await(MainActivity a, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !String.valueOf(lastLoaded(a)).contains(text); i++) Thread.sleep(50);
        return lastLoaded(a);
    }
}
