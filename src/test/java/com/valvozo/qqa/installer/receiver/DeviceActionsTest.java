package com.valvozo.qqa.installer.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvozo.AppTestSupport;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.db.ImDao;
import com.valvozo.ipc.RemoteCallService2;
import com.valvozo.ipc.RemoteCallback;
import com.valvozo.map.BaiDuMapActivity;
import com.valvozo.qqa.anfang.activity.ShareActivity;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.service.LocationService;
import com.valvozo.qqa.installer.service.RemoteCallService;
import com.valvozo.qqa.v3.richeditor.RichEditorActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The device actions a plugin asks the host for through RemoteCallService, after a real login. */
@RunWith(RobolectricTestRunner.class)
public class DeviceActionsTest extends AppTestSupport {
    private final List<String[]> replies = new ArrayList<>();

    /** Logs in, starts the host's plugin service and registers as a plugin waiting for replies to call id "7". */
    private RemoteCallService2 plugin(final String status) throws Exception {
        loginAndOpenMain();
        RemoteCallService service = Robolectric.buildService(RemoteCallService.class).create().get();
        RemoteCallService2 host = RemoteCallService2.RemoteCallServiceStub.asInterface(service.onBind(new Intent()));
        host.registerCallback(new RemoteCallback.Stub() {
            public String getStatus() { return status; }
            public String getMessage() { return "7"; }
            public void onEvent(String method, String data) { replies.add(new String[]{method, data}); }
        });
        return host;
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private static void feed(Location location) {
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    private static Intent started(Class<?> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void locationRequestAnswersThePluginWithTheCurrentPosition() throws Exception {
        RemoteCallService2 host = plugin("h5CallBack");
        host.sendRequest("7", "location", "", "{\"callback\":\"onLocated\"}");
        shadowOf(Looper.getMainLooper()).idle();
        feed(fix(31.2304, 121.4737));
        waitFor(() -> !replies.isEmpty());

        assertEquals("onLocated", replies.get(0)[0]);
        JSONObject data = JSON.parseObject(replies.get(0)[1]);
        assertEquals(31.2304, data.getDoubleValue("latitude"), 1e-6);
        assertEquals(121.4737, data.getDoubleValue("longitude"), 1e-6);
    }

    @Test
    public void realtimeGpsStoresAndUploadsEachFixAtTheSetIntervalUntilStopped() throws Exception {
        RemoteCallService2 host = plugin("h5CallBack");
        host.sendRequest("7", "startRealtimeGps", "", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app()).getNextStartedService();
        while (!start.getComponent().getClassName().equals(LocationService.class.getName())) {
            start = shadowOf(app()).getNextStartedService();
        }
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);

        // the alarm wakes the service at the set interval to locate
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(SpHelper.getLocationInterval(), alarm.getIntervalMs());
        service.withIntent(shadowOf(alarm.operation).getSavedIntent()).startCommand(0, 2);
        feed(fix(31.2304, 121.4737));
        waitFor(() -> backend.table("gps").size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SpHelper.getLocationInterval()));
        feed(fix(31.2310, 121.4740));
        waitFor(() -> backend.table("gps").size() == 2 && ImDao.getInstance(app()).getUnsentMessageData(SpHelper.getUserId()).isEmpty());
        assertEquals(31.2310, backend.table("gps").get(1).getDoubleValue("latitude"), 1e-6);

        host.sendRequest("7", "stopRealtimeGps", "", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LocationService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertNull(alarms.getNextScheduledAlarm());
        feed(fix(31.3, 121.5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, backend.table("gps").size());
    }

    @Test
    public void mapPickerSearchesAndAnswersThePluginWithTheChosenPlace() throws Exception {
        RemoteCallService2 host = plugin("mapPlugin");
        host.sendRequest("7", "map", "baidu", "{\"plugin\":\"mapPlugin\",\"callback\":\"onPlace\"}");
        shadowOf(Looper.getMainLooper()).idle();
        BaiDuMapActivity map = Robolectric.buildActivity(BaiDuMapActivity.class, started(BaiDuMapActivity.class)).setup().get();
        Address place = new Address(Locale.CHINA);
        place.setFeatureName("外滩");
        place.setAddressLine(0, "上海市黄浦区中山东一路");
        place.setLatitude(31.24);
        place.setLongitude(121.49);
        shadowOf((Geocoder) ReflectionHelpers.getField(map, "geocoder")).setFromLocation(Arrays.asList(place));

        ((EditText) map.findViewById(R.id.search)).setText("外滩");
        RecyclerView list = (RecyclerView) map.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        waitFor(() -> !replies.isEmpty());

        assertEquals("onPlace", replies.get(0)[0]);
        JSONObject data = JSON.parseObject(replies.get(0)[1]);
        assertEquals("外滩", data.getString("name"));
        assertEquals(31.24, data.getDoubleValue("latitude"), 1e-6);
        assertTrue(map.isFinishing());
    }

    @Test
    public void shareHandsTheContentOnReportsAFailureAndOpensTheInAppSharePicker() throws Exception {
        RemoteCallService2 host = plugin("h5CallBack");
        host.sendRequest("7", "thirdPlatform", "share", "{\"title\":\"安防\",\"content\":\"看看\",\"url\":\"http://x.example/a\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("看看\nhttp://x.example/a", send.getStringExtra(Intent.EXTRA_TEXT));

        host.sendRequest("7", "thirdPlatform", "share", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        host.sendRequest("7", "share", "", "{\"title\":\"安防\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"title\":\"安防\"}", started(ShareActivity.class).getStringExtra("content"));
    }

    @Test
    public void richEditorOpensTheContentAndAnswersThePluginWithTheEditedHtml() throws Exception {
        RemoteCallService2 host = plugin("h5CallBack");
        host.sendRequest("7", "rich", "editor", "{\"callBack\":\"onEdited\",\"content\":\"<b>hello</b>\"}");
        shadowOf(Looper.getMainLooper()).idle();
        RichEditorActivity editor = Robolectric.buildActivity(RichEditorActivity.class, started(RichEditorActivity.class)).setup().get();
        EditText text = (EditText) editor.findViewById(R.id.editor);
        assertEquals("hello", text.getText().toString().trim());
        text.append(" world");
        editor.findViewById(R.id.done).performClick();
        waitFor(() -> !replies.isEmpty());

        assertEquals("onEdited", replies.get(0)[0]);
        String html = JSON.parseObject(replies.get(0)[1]).getString("content");
        assertTrue(html, html.contains("<b>") && html.contains("world"));

        // a paragraph's content: what is typed after it is kept
        replies.clear();
        host.sendRequest("7", "rich", "editor", "{\"callBack\":\"onEdited\",\"content\":\"<p>巡检<i>记录</i></p>\"}");
        shadowOf(Looper.getMainLooper()).idle();
        editor = Robolectric.buildActivity(RichEditorActivity.class, started(RichEditorActivity.class)).setup().get();
        ((EditText) editor.findViewById(R.id.editor)).append("补充");
        editor.findViewById(R.id.done).performClick();
        waitFor(() -> !replies.isEmpty());
        html = JSON.parseObject(replies.get(0)[1]).getString("content");
        assertTrue(html, html.contains("<i>记录</i>") && html.contains("补充"));
    }
}
