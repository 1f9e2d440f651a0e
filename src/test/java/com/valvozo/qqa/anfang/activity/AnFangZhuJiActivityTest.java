package com.valvozo.qqa.anfang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.valvozo.ipc.RemoteCallService2;
import com.valvozo.qqa.anfang.AnFangTestSupport;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.service.RemoteCallService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnFangZhuJiActivityTest extends AnFangTestSupport {

    /** A plugin (the workbench) asks the host, through its remote call service, to open a screen. */
    private <T extends Activity> T callHost(String action, Class<T> type) throws Exception {
        RemoteCallService service = Robolectric.setupService(RemoteCallService.class);
        ((RemoteCallService2) service.onBind(new Intent())).sendRequest("1", action, "", "");
        waitFor(() -> {
            Intent next = shadowOf(app()).peekNextStartedActivity();
            return next != null && type.getName().equals(next.getComponent().getClassName());
        });
        return Robolectric.buildActivity(type, shadowOf(app()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void hostListAndCameraManagementOpenFromTheWorkbenchAndShowTheirDevices() throws Exception {
        host();
        row("equipment", "{id:'103',uniqueIdentifier:'H3',equipmentAlias:'邻居主机',sharedTo:['" + DEMO_PHONE + "'],owner:'13700000000'}");
        row("videos", "{id:'201',equipmentAlias:'门口摄像头',equipmentModelId:'sxt'}");
        row("videos", "{id:'202',equipmentAlias:'录像机通道1',equipmentModelId:'nvr'}");
        loginAndOpenMain();

        AnFangZhuJiActivity hosts = callHost("deviceManage", AnFangZhuJiActivity.class);
        waitFor(() -> texts(hosts).contains("邻居主机(共享)"));
        assertTrue(texts(hosts).contains("仓库主机"));
        click(hosts, "仓库主机");
        EquipmentOptActivity opt = next(hosts, EquipmentOptActivity.class);
        assertTrue(texts(opt).contains("仓库主机"));
        opt.findViewById(R.id.btn_ctrl).performClick(); // the host's own operations are offered
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        waitFor(() -> "布防成功".equals(ShadowToast.getTextOfLatestToast()));

        CameraManageActivity cameras = callHost("cameraManage", CameraManageActivity.class);
        waitFor(() -> texts(cameras).contains("门口摄像头") && texts(cameras).contains("录像机通道1"));
        assertEquals(2, texts(cameras).stream().filter(t -> t.equals("门口摄像头") || t.equals("录像机通道1")).count());
    }
}
