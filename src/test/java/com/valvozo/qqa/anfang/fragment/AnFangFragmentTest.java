package com.valvozo.qqa.anfang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qihoo360.replugin.RePlugin;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.PluginLauncher;
import com.valvozo.qqa.anfang.AnFangTestSupport;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.anfang.activity.EquipmentOptActivity;
import com.valvozo.qqa.installer.activity.LoginActivity;
import com.valvozo.qqa.installer.activity.MainActivity;
import com.valvozo.qqa.installer.activity.QRCodeActivity;
import com.valvozo.qqa.installer.model.Versions;

import java.io.File;
import java.util.Arrays;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AnFangFragmentTest extends AnFangTestSupport {

    @Test
    public void securityTabListsFunctionsAndGroupsAndEachPageItsEquipment() {
        host();
        row("equipmentGroups", "{id:'g1',groupName:'一号店'}");
        row("videos", "{id:'v1',equipmentAlias:'门口摄像头',groupId:'g1',equipmentModelId:'sxt'}");
        row("functions", "{title:'巡检',url:'/Inspect/index.html'}");
        MainActivity main = openSecurityTab();
        waitFor(() -> texts(main).contains("仓库主机"));
        assertTrue(texts(main).containsAll(Arrays.asList("设备", "功能", "共享", "一号店", "欢迎使用安防")));

        click(main, "一号店");
        waitFor(() -> texts(main).contains("门口摄像头"));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        click(main, "功能");
        waitFor(() -> texts(main).contains("巡检"));
    }

    @Test
    public void offlineTheCachedListShowsAndLoggedOutUserIsAskedToLogIn() throws Exception {
        host();
        MainActivity main = openSecurityTab();
        waitFor(() -> texts(main).contains("仓库主机"));
        backend.stop();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.selectTab(3);
        waitFor(() -> texts(again).contains("仓库主机"));

        SpHelper.put("isLogin", false);
        app().sendBroadcast(new Intent("QUIT_SUCCESS").setPackage(app().getPackageName()));
        waitFor(() -> texts(again).contains("安防（未登录）") && !texts(again).contains("仓库主机"));
        again.findViewById(R.id.login_view).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scannedCodeBindsTheDevice() {
        row("equipment", "{id:'e2',uniqueIdentifier:'H2',equipmentAlias:'新主机',custId:'QR-42',owner:null}");
        MainActivity main = openSecurityTab();
        waitFor(() -> main.findViewById(R.id.login_view) != null && main.findViewById(R.id.login_view).isShown());
        main.findViewById(R.id.login_view).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("data", "QR-42"));
        waitFor(() -> "绑定成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DEMO_PHONE, backend.table("equipment").get(0).getString("owner"));
        waitFor(() -> texts(main).contains("新主机"));
    }

    @Test
    public void cameraOpensItsVideoPluginWithItsData() throws Exception {
        row("videos", "{id:'v1',cid:'CAM-9',channelNo:'2',equipmentAlias:'门口摄像头',equipmentModelId:'sxt',token:'vt'}");
        File plugin = File.createTempFile("lecheng", ".jar");
        Files.write(plugin.toPath(), "name=lecheng\nversion=1\npackageName=com.valvozo.lecheng\n".getBytes());
        RePlugin.install(plugin.getPath());
        Versions versions = new Versions();
        versions.setMainActivity("com.valvozo.lecheng.VideoActivity");
        PluginLauncher.saveVersions("lecheng", versions);
        MainActivity main = openSecurityTab();
        click(main, "门口摄像头");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals("com.valvozo.lecheng.VideoActivity", video.getComponent().getClassName());
        JSONObject device = JSON.parseObject(video.getStringExtra("data")).getJSONObject("lc_device_list").getJSONArray("data").getJSONObject(0);
        assertEquals("CAM-9", device.getString("channel_id"));
        assertEquals("2", device.getString("index"));
        assertTrue(device.getString("shareUrl").contains("shareDevice.html?equipmentId=v1"));
        assertEquals("vt", JSON.parseObject(video.getStringExtra("data")).getString("lc_token"));
    }

    @Test
    public void alarmHostOpensItsOperationScreen() {
        host();
        MainActivity main = openSecurityTab();
        click(main, "仓库主机");
        EquipmentOptActivity opt = next(main, EquipmentOptActivity.class);
        assertTrue(texts(opt).contains("仓库主机"));
    }
}
