package com.valvozo.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.qihoo360.replugin.RePlugin;
import com.valvozo.ipc.RemoteCallService2;
import com.valvozo.qqa.installer.activity.DialogActivity;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.h5.activity.H5Pages;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.activity.MainActivity;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.service.PluginTestSupport;
import com.valvozo.qqa.installer.service.RemoteCallService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PluginLauncherTest extends PluginTestSupport {

    @Test
    public void meTabOpensAWebPageInTheH5PluginWithTokenAndHostService() {
        MainActivity main = loginAndOpenMain();
        main.selectTab(4);
        main.findViewById(R.id.tv_order).performClick();
        Intent page = nextStarted();

        assertEquals("com.valvozo.h5.activity.MainActivity", page.getComponent().getClassName());
        assertEquals(AppApplication.getServerUrl() + "qqs-client/Mine/buyPackages.html", page.getStringExtra("url"));
        assertEquals(SpHelper.getToken(), page.getStringExtra("token"));
        assertEquals(RemoteCallService.SERVICE_ACTION, page.getStringExtra("service_action"));
        assertEquals("h5", PluginLauncher.loadVersions("h5").getName());

        bindHostService();
        H5Pages.app(H5Pages.open(page)).put("cart", "3");
        assertEquals("3", RemoteCallService.sharedValues.get("cart"));
    }

    @Test
    public void aPluginCallStartsAnInstalledPluginAndDownloadsAMissingOneAfterAsking() throws Exception {
        addVersion("camplay", 3, "com.valvozo.camplay.PlayActivity");
        loginAndOpenMain();
        RemoteCallService2 host = bindHostService();

        host.sendRequest("r1", "h5", "open", "{\"a\":1}");
        Intent h5 = nextStarted();
        assertEquals("com.valvozo.h5.activity.MainActivity", h5.getComponent().getClassName());
        assertEquals("{\"a\":1}", h5.getStringExtra("data"));
        assertEquals("r1", h5.getStringExtra("callId"));
        assertEquals(SpHelper.getToken(), h5.getStringExtra("token"));

        assertFalse(RePlugin.isPluginInstalled("camplay"));
        host.sendRequest("r2", "camplay", "video", "{}");
        Intent ask = nextStarted();
        assertEquals(DialogActivity.class.getName(), ask.getComponent().getClassName());
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, ask).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent plugin = nextStarted();
        assertEquals("com.valvozo.camplay.PlayActivity", plugin.getComponent().getClassName());
        assertEquals("video", plugin.getStringExtra("method"));
        assertEquals(3, RePlugin.getPluginVersion("camplay"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aPluginMissingFromTheVersionListIsReportedAndNothingStarts() throws Exception {
        loginAndOpenMain();
        shadowOf(app()).clearNextStartedActivities();
        bindHostService().sendRequest("r3", "nosuch", "open", "{}");
        waitFor(() -> "没有配置插件 nosuch".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
