package com.valvozo.qqa.installer.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.ipc.RemoteCallService2;
import com.valvozo.ipc.RemoteCallback;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.activity.LoginActivity;
import com.valvozo.qqa.installer.activity.QRCodeActivity;
import com.valvozo.qqa.installer.activity.QRToH5Activity;
import com.valvozo.qqa.installer.service.PluginTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class HostPluginReceiverTest extends PluginTestSupport {

    /** A plugin's callback for replies of one action ("status") to its request id. */
    private static RemoteCallback callback(String status, String id, List<String> events) {
        return new RemoteCallback.Stub() {
            public String getStatus() { return status; }
            public String getMessage() { return id; }
            public void onEvent(String method, String data) { events.add(method + " " + data); }
        };
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pluginRequestsRunHostActionsAndTheReplyReachesTheCallerOnly() throws Exception {
        loginAndOpenMain();
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA);
        RemoteCallService2 host = bindHostService();
        List<String> mine = new ArrayList<>();
        List<String> other = new ArrayList<>();
        host.registerCallback(callback("scanner", "p1", mine));
        host.registerCallback(callback("scanner", "p2", other));
        assertEquals("true", host.sendRequest("p1", "isApplicationVisible", "", ""));

        host.sendRequest("p1", "scan2dCode", "", "{\"plugin\":\"scanner\",\"callback\":\"onScan\"}");
        QRCodeActivity scan = Robolectric.buildActivity(QRCodeActivity.class, nextStarted()).setup().get();
        ((EditText) scan.findViewById(R.id.et_content)).setText("DEV-42");
        scan.findViewById(R.id.tv_btn).performClick();
        waitFor(() -> !mine.isEmpty());
        assertEquals("onScan {\"code\":\"DEV-42\"}", mine.get(0));
        assertTrue(other.isEmpty() && scan.isFinishing());

        host.sendRequest("p1", "scan2h5", "", "{\"check\":\"shop\"}");
        Intent toH5 = nextStarted();
        assertEquals(QRToH5Activity.class.getName(), toH5.getComponent().getClassName());
        assertEquals("{\"check\":\"shop\"}", toH5.getStringExtra("data"));

        host.sendRequest("p1", "notification", "", "{\"title\":\"Order\",\"desc\":\"paid\"}");
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).size() == 1);
        assertEquals("Order", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
        assertNotNull(shadowOf(notifications).getAllNotifications().get(0).getLargeIcon()); // the decoded app logo

        host.putValue("cart", "3");
        assertEquals("3", host.getValue("cart"));
        host.removeValue("cart");
        assertNull(host.getValue("cart"));

        host.sendRequest("p1", "logout", "", "");
        waitFor(() -> !SpHelper.getBoolean("isLogin"));
        assertEquals("", SpHelper.getToken());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
