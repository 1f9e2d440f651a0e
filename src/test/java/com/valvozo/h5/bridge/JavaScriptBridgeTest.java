package com.valvozo.h5.bridge;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvozo.h5.activity.H5Activity;
import com.valvozo.h5.activity.MainActivity;
import com.valvozo.h5.widget.LoadingDialog;
import com.valvozo.web.R;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.valvozo.h5.activity.BaseWebViewFragment;
import com.valvozo.h5.activity.H5Pages;
import com.valvozo.h5.voice.VoiceRecorderDialog;
import com.valvozo.qqa.installer.service.PluginTestSupport;
import com.valvozo.qqa.installer.service.RemoteCallService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static com.valvozo.h5.activity.H5Pages.app;
import static com.valvozo.h5.activity.H5Pages.click;
import static com.valvozo.h5.activity.H5Pages.find;
import static com.valvozo.h5.activity.H5Pages.intent;
import static com.valvozo.h5.activity.H5Pages.lastLoaded;
import static com.valvozo.h5.activity.H5Pages.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JavaScriptBridgeTest {

    @Test
    public void childWindowReachesItsParent() {
        MainActivity parent = open(intent("http://server.test:8080/app/list.html"));
        app(parent).openModal("{\"url\":\"detail.html\",\"params\":{\"id\":7}}", 300);
        Intent next = shadowOf(parent).getNextStartedActivity();
        assertEquals("http://server.test:8080/app/detail.html", next.getStringExtra("url"));
        assertEquals(parent.getActivityId(), next.getStringExtra("parentId"));
        assertEquals("tok-1", next.getStringExtra("token"));
        assertEquals(300, next.getIntExtra("height", -1));

        MainActivity child = open(next);
        app(child).callParent("{\"callback\":\"onChildDone\",\"params\":\"'ok'\"}");
        assertEquals("javascript:try{onChildDone('ok')}catch(e){}", lastLoaded(parent));
        app(child).refreshParent();
        assertTrue(H5Activity.refreshMap.get(parent.getActivityId()));
        app(child).closeParent();
        assertTrue(parent.isFinishing());
        app(child).close();
        assertTrue(child.isFinishing());
    }

    @Test
    public void dialogsAnswerThePage() {
        MainActivity a = open(intent("http://server.test:8080/app/index.html"));
        app(a).alert("Saved");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Saved", ((TextView) alert.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, alert.findViewById(R.id.tv_cancel).getVisibility());

        app(a).confirm("{\"message\":\"Delete?\",\"callback\":\"onDelete\",\"params\":\"3\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn).performClick();
        assertEquals("javascript:try{onDelete(3)}catch(e){}", lastLoaded(a));

        app(a).showLoading("1000", "onLoadingTimeout");
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(loading.isShowing());
        assertEquals("javascript:try{onLoadingTimeout()}catch(e){}", lastLoaded(a));
        app(a).showLoading("60000", null);
        app(a).hideLoading();
        assertFalse(loading.isShowing());

        app(a).actions("[{\"name\":\"Copy\",\"callback\":\"onCopy\"},{\"name\":\"Move\",\"callback\":\"onMove('x')\"}]");
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        android.widget.ListView list = sheet.getContentView().findViewById(R.id.menulist);
        shadowOf(list).performItemClick(1);
        assertEquals("javascript:onMove('x')", lastLoaded(a));
    }

    @Test
    public void pickersReturnTheChosenValue() {
        MainActivity a = open(intent("http://server.test:8080/app/index.html"));
        app(a).selectDate("{\"callback\":\"onDate\"}");
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = find(picker, NumberPicker.class);
        assertEquals(3, wheels.size());
        wheels.get(0).setValue(2024);
        wheels.get(1).setValue(2);
        wheels.get(2).setValue(29);
        click(picker, "确定");
        assertEquals("javascript:try{onDate('2024-02-29')}catch(e){}", lastLoaded(a));

        app(a).selectTime("{\"callback\":\"onTime\"}");
        picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        wheels = find(picker, NumberPicker.class);
        wheels.get(0).setValue(9);
        wheels.get(1).setValue(5);
        wheels.get(2).setValue(30);
        click(picker, "确定");
        assertEquals("javascript:try{onTime('09:05:30')}catch(e){}", lastLoaded(a));

        app(a).selectWeek("{\"callback\":\"onWeek\"}");
        picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(picker, NumberPicker.class).get(0).setValue(2);
        click(picker, "确定");
        assertEquals("javascript:try{onWeek('周三上午')}catch(e){}", lastLoaded(a));

        app(a).selectCalendar("{\"callback\":\"onDay\",\"params\":\"2024-03-08\"}");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "15");
        assertEquals("javascript:try{onDay('2024-3-15')}catch(e){}", lastLoaded(a));

        app(a).selector("{\"level\":\"3\",\"callback\":\"onArea\",\"selected\":[\"2\",\"21\",\"212\"],\"data\":["
                + "{\"id\":\"1\",\"text\":\"A\",\"childs\":[{\"id\":\"11\",\"text\":\"A1\",\"childs\":[{\"id\":\"111\",\"text\":\"A1a\"}]}]},"
                + "{\"id\":\"2\",\"text\":\"B\",\"childs\":[{\"id\":\"21\",\"text\":\"B1\",\"childs\":[{\"id\":\"211\",\"text\":\"B1a\"},{\"id\":\"212\",\"text\":\"B1b\"}]}]}]}");
        picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(3, find(picker, NumberPicker.class).size());
        click(picker, "确定");
        assertEquals("javascript:onArea([{\"id\":\"2\",\"text\":\"B\"},{\"id\":\"21\",\"text\":\"B1\"},{\"id\":\"212\",\"text\":\"B1b\"}])",
                lastLoaded(a));

        app(a).selector("{\"level\":\"2\",\"callback\":\"onCity\",\"selected\":[\"2\",\"22\"],\"data\":["
                + "{\"id\":\"1\",\"text\":\"A\",\"childs\":[{\"id\":\"11\",\"text\":\"A1\"}]},"
                + "{\"id\":\"2\",\"text\":\"B\",\"childs\":[{\"id\":\"21\",\"text\":\"B1\"},{\"id\":\"22\",\"text\":\"B2\"}]}]}");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("javascript:onCity([{\"id\":\"2\",\"text\":\"B\"},{\"id\":\"22\",\"text\":\"B2\"}])", lastLoaded(a));

        app(a).selector("{\"level\":\"2\",\"callback\":\"onCity\",\"selected\":[\"1\"],\"data\":["
                + "{\"id\":\"1\",\"text\":\"A\"},{\"id\":\"2\",\"text\":\"B\",\"childs\":[{\"id\":\"21\",\"text\":\"B1\"}]}]}");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("javascript:onCity([{\"id\":\"1\",\"text\":\"A\"}])", lastLoaded(a));
    }

    @Test
    public void storageAndHeaders() throws Exception {
        PluginTestSupport.bindHostService();
        MainActivity a = open(intent("http://server.test:8080/app/index.html").putExtra("service_action", RemoteCallService.SERVICE_ACTION));
        app(a).setAppId("A1");
        app(a).put("cart", "3");
        assertEquals("3", RemoteCallService.sharedValues.get("cartA1"));
        assertEquals("3", app(a).get("cart"));
        app(a).remove("cart");
        assertEquals(null, app(a).get("cart"));

        app(a).persist("user", "ann");
        assertEquals("ann", app(a).obtain("user"));
        app(a).evict("user");
        assertEquals("", app(a).obtain("user"));

        com.valvozo.h5.plugin.StoragePlugin storage = H5Pages.plugin(a, "storagePlugin");
        storage.setStorage("k", "v");
        assertEquals("v", storage.getStorage("k"));
        MainActivity other = open(intent("http://server.test:8080/app/other.html"));
        assertEquals("", ((com.valvozo.h5.plugin.StoragePlugin) H5Pages.plugin(other, "storagePlugin")).getStorage("k"));
        storage.removeStorage("k");
        assertEquals("", storage.getStorage("k"));

        BaseWebViewFragment page = H5Pages.page(a);
        app(a).setHeader("X-Tenant", "t9");
        page.onRefresh();
        assertEquals("t9", shadowOf(page.getWebView()).getLastAdditionalHttpHeaders().get("X-Tenant"));
        app(a).removeHeader("X-Tenant");
        page.onRefresh();
        assertFalse(shadowOf(page.getWebView()).getLastAdditionalHttpHeaders().containsKey("X-Tenant"));
    }

    @Test
    public void mediaPickViewReadQrAndRecord() throws Exception {
        MainActivity a = open(intent("http://server.test:8080/app/index.html"));
        File png = new File(a.getCacheDir(), "p.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String local = "http://androidlocalimg" + png.getPath();
        // requests the page gets wrong end in an error, not a crash of the screen
        H5Pages.fromPage(() -> {
            app(a).selectPic("{\"callback\":\"onPic\"}");
            app(a).selectCutImage("{");
            app(a).setNavigator("[{");
        });

        app(a).selectPic("{\"callback\":\"onPic\",\"params\":\"{length:2,browse:true}\"}");
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(a).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals("javascript:try{onPic('" + local + "')}catch(e){}", lastLoaded(a));

        app(a).selectPic("{\"callback\":\"onPic2\",\"params\":\"{length:1,browse:true,vidateSize:true,width:100,height:100}\"}");
        pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertEquals("javascript:try{onPic('" + local + "')}catch(e){}", lastLoaded(a));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        app(a).selectPic("{\"callback\":\"onShot\",\"params\":\"{length:1,browse:false}\"}");
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        assertEquals("javascript:try{onShot('http://androidlocalimg" + output.getPath() + "')}catch(e){}", lastLoaded(a));

        String data = app(a).readFile(local);
        assertTrue(data, data.startsWith("'data:") && data.contains(";base64,/9j/"));

        app(a).viewPic("{\"images\":[\"" + local + "\",\"http://server.test/b.png\"],\"current\":1}");
        PopupWindow browser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(browser.isShowing());
        assertEquals("2/2", ((TextView) browser.getContentView().findViewById(R.id.photoOrderTv)).getText().toString());

        app(a).show2dCode("https://server.test/join?c=1");
        PopupWindow qr = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(qr.isShowing());
        assertTrue(((android.widget.ImageView) qr.getContentView().findViewById(R.id.image_content)).getDrawable() != null);

        app(a).gotoRecord("{\"callback\":\"onVoice\"}");
        VoiceRecorderDialog recorder = (VoiceRecorderDialog) ShadowDialog.getLatestDialog();
        try (FileOutputStream out = new FileOutputStream(recorder.getFile())) {
            out.write("#!AMR".getBytes("US-ASCII"));
        }
        click(recorder.getWindow().getDecorView(), "完成");
        assertEquals("javascript:try{onVoice('IyFBTVI=')}catch(e){}", lastLoaded(a));
    }
}
