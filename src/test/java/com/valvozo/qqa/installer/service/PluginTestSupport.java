package com.valvozo.qqa.installer.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSONObject;
import com.valvozo.AppTestSupport;
import com.valvozo.ipc.RemoteCallService2;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Plugin tests: the version list's absolute URL reaches the backend stand-in through the JVM proxy setting. */
public abstract class PluginTestSupport extends AppTestSupport {

    @Before
    public void proxyToBackend() {
        System.setProperty("http.proxyHost", backendServer.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(backendServer.getPort()));
        addVersion("h5", 1, "com.valvozo.h5.activity.MainActivity");
    }

    @After
    public void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    protected void addVersion(String name, int version, String mainActivity) {
        JSONObject v = new JSONObject();
        v.put("name", name);
        v.put("version", version);
        v.put("packageName", "com.valvozo." + name);
        v.put("mainActivity", mainActivity);
        backend.table("versions").add(v);
    }

    /** Starts the host's real RemoteCallService and, as the system would, hands its binder to bindService. */
    public static RemoteCallService2 bindHostService() {
        Intent intent = new Intent(RemoteCallService.SERVICE_ACTION).setPackage(app().getPackageName());
        IBinder binder = Robolectric.setupService(RemoteCallService.class).onBind(intent);
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app(), RemoteCallService.class), binder);
        return RemoteCallService2.RemoteCallServiceStub.asInterface(binder);
    }

    /** The next activity the app starts (waiting for network answers). */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }
}
