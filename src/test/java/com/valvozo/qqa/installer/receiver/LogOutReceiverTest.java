package com.valvozo.qqa.installer.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valvozo.AppTestSupport;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.service.ImService;
import com.valvozo.qqa.anfang.activity.LogOutDialogActivity;
import com.valvozo.qqa.installer.fragment.MessageFragmentTest;
import com.valvozo.server.ImRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogOutReceiverTest extends AppTestSupport {

    @Test
    public void forcedLogoutPacketEndsTheSessionAndShowsTheDialog() {
        loginAndOpenMain();
        MessageFragmentTest.startImService();
        waitFor(() -> ImRoutes.push(backend, DEMO_PHONE, ImRoutes.packet(1, "账号已在其他设备登录")));
        waitFor(() -> !SpHelper.getBoolean("isLogin"));
        Intent dialog = shadowOf(app()).getNextStartedActivity();
        while (!LogOutDialogActivity.class.getName().equals(dialog.getComponent().getClassName())) {
            dialog = shadowOf(app()).getNextStartedActivity();
        }
        assertEquals("账号已在其他设备登录", dialog.getStringExtra("message"));
        assertNull(shadowOf(app()).getNextStartedActivity());
        Intent stopped = shadowOf(app()).getNextStoppedService();
        while (!ImService.class.getName().equals(stopped.getComponent().getClassName())) {
            stopped = shadowOf(app()).getNextStoppedService();
        }
        assertEquals("", SpHelper.getCompanyId());
    }

    @Test
    public void bootWithASavedSessionStartsTheImService() {
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitFor(() -> true);
        assertNull(shadowOf(app()).getNextStartedService());

        loginAndOpenMain();
        shadowOf(app()).clearStartedServices();
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitFor(() -> shadowOf(app()).peekNextStartedService() != null);
        assertEquals(ImService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertFalse(SpHelper.getUsername().isEmpty());
    }
}
