package com.valvozo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.activity.LoginActivity;
import com.valvozo.qqa.installer.activity.MainActivity;
import com.valvozo.server.Backend;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the backend stand-in with a demo account and points the app at it through its settings.
 */
public abstract class AppTestSupport {
    protected static final String DEMO_PHONE = "13800000000";
    protected static final String DEMO_PASSWORD = "demo123";

    protected Backend backend;
    protected MockWebServer backendServer;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend();
        backend.addUser(DEMO_PHONE, DEMO_PASSWORD, "演示用户", "c1");
        backendServer = backend.start();
        SpHelper.put("test_host", true);
        SpHelper.put("host_ip", backendServer.getHostName());
        SpHelper.put("host_port", String.valueOf(backendServer.getPort()));
        SpHelper.put("im_url", backendServer.url("/qqs-im/websocket").toString().replace("http", "ws"));
    }

    /** A new EventBus each test: a main-thread post that a finished test left in the looper, which Robolectric clears, would stall the shared one. */
    @Before
    public void freshEventBus() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
    }

    /** Logs the demo user in through the launcher, as a person would, and opens the main tab host it starts. */
    protected MainActivity loginAndOpenMain() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_username)).setText(DEMO_PHONE);
        ((TextView) login.findViewById(R.id.et_password)).setText(DEMO_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network calls answer on other threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
