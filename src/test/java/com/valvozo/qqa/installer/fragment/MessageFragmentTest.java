package com.valvozo.qqa.installer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvozo.AppTestSupport;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.db.ImDao;
import com.valvozo.im.service.DataPacket;
import com.valvozo.im.service.ImService;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.activity.ImportantNoticeInfoActivity;
import com.valvozo.qqa.installer.activity.LoginActivity;
import com.valvozo.qqa.installer.activity.MainActivity;
import com.valvozo.server.ImRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest extends AppTestSupport {
    public static final String PEER = "13900000000";

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static RecyclerView messageList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == MessageFragment.class) return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no messages tab");
    }

    /** Runs the IM service that the login asked to start, as the system would. */
    public static ImService startImService() {
        Intent started;
        do {
            started = shadowOf(app()).getNextStartedService();
        } while (!ImService.class.getName().equals(started.getComponent().getClassName()));
        return Robolectric.buildService(ImService.class, started).create().startCommand(0, 1).get();
    }

    public static void clickPopupItem(int index) {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        View items = popup.getContentView();
        items.measure(0, 0);
        items.layout(0, 0, 600, 600);
        ((RecyclerView) items).getChildAt(index).performClick();
    }

    private JSONObject setting(String topicId) {
        for (JSONObject row : backend.table("topicUsers")) {
            if (row.getString("topicId").equals(topicId) && row.getString("member").equals(DEMO_PHONE)) return row;
        }
        return new JSONObject();
    }

    @Test
    public void tabListsTopicsWithUnreadCountsAndBadge_longPressPinsAndRemoves() throws Exception {
        JSONObject peer = backend.addUser(PEER, "x", "李四", "c1");
        String topicId = ImRoutes.addTopic(backend, 1, "c1", PEER, DEMO_PHONE).getString("topicId");
        ImRoutes.send(backend, peer, topicId, "m1", "在吗", 1, null);

        MainActivity main = loginAndOpenMain();
        startImService();
        RecyclerView list = messageList(main);
        waitFor(() -> list.getChildCount() == 1 && "李四".equals(text(list.getChildAt(0), R.id.title)));
        View row = list.getChildAt(0);
        assertEquals("在吗", text(row, R.id.content));
        assertEquals("1", text(row, R.id.point));
        View tab = main.findViewById(R.id.tab_bar);
        assertEquals("1", text(((android.view.ViewGroup) tab).getChildAt(0), R.id.badge));
        waitFor(() -> backend.table("inbox").isEmpty());

        row.performLongClick();
        clickPopupItem(0);
        waitFor(() -> setting(topicId).getIntValue("fixTop") == 1);
        waitFor(() -> ImDao.getInstance(app()).getTopic(topicId, SpHelper.getUsername()).getFixTop() == 1);
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).isActivated()); // the reload after pinning is done

        list.getChildAt(0).performLongClick();
        clickPopupItem(1);
        waitFor(() -> list.getChildCount() == 0 && ImDao.getInstance(app()).getTopic(topicId, SpHelper.getUsername()) == null);
        assertTrue(ImDao.getInstance(app()).getTopics(SpHelper.getUsername()).isEmpty());
    }

    @Test
    public void messageOverTheSocketIsPulledStoredOnceAcknowledgedAndNotified() throws Exception {
        JSONObject peer = backend.addUser(PEER, "x", "李四", "c1");
        String topicId = ImRoutes.addTopic(backend, 1, "c1", PEER, DEMO_PHONE).getString("topicId");
        MainActivity main = loginAndOpenMain();
        startImService();
        waitFor(() -> connects() == 1 && !SpHelper.isPulling());
        // the server closes the connection: the app connects again
        assertTrue(ImRoutes.close(backend, DEMO_PHONE));
        waitFor(() -> connects() == 2 && ImRoutes.push(backend, DEMO_PHONE, ImRoutes.packet(DataPacket.ASK_HEARTBEAT, "")));
        waitFor(() -> !SpHelper.isPulling());

        JSONObject sent = ImRoutes.send(backend, peer, topicId, "m1", "你好", 1, null);
        RecyclerView list = messageList(main);
        waitFor(() -> list.getChildCount() == 1 && "1".equals(text(list.getChildAt(0), R.id.point)));
        assertEquals("你好", text(list.getChildAt(0), R.id.content));
        waitFor(() -> backend.table("inbox").isEmpty());
        // the same packet again: stored and notified once
        ImRoutes.deliver(backend, DEMO_PHONE, ImRoutes.packet(20, sent.toJSONString()));
        waitFor(() -> backend.table("inbox").isEmpty() && !SpHelper.isPulling());
        assertEquals(1, ImDao.getInstance(app()).getUnreadCount(topicId, SpHelper.getUsername()));

        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("李四", shadowOf(n).getContentTitle().toString());
        assertEquals("你好", shadowOf(n).getContentText().toString());
        n.contentIntent.send();
        waitFor(() -> {
            Intent open = shadowOf(app()).peekNextStartedActivity();
            return open != null && LoginActivity.AUTO_START_ACTION.equals(open.getAction());
        });
    }

    private static long connects() {
        return shadowOf(app()).getBroadcastIntents().stream().filter(i -> ImService.ACTION_START_SERVER.equals(i.getAction())).count();
    }

    @Test
    public void noticeBannerOpensTheNoticeAndTaskMenuOpensItsPage() {
        JSONObject notice = new JSONObject();
        notice.put("companyId", "c1");
        notice.put("title", "停电通知");
        notice.put("content", "周六停电");
        backend.table("notices").add(notice);
        JSONObject menu = new JSONObject();
        menu.put("name", "巡检");
        menu.put("url", "task/check.html");
        backend.table("taskMenus").add(menu);

        MainActivity main = loginAndOpenMain();
        TextView banner = (TextView) main.findViewById(R.id.txt_important);
        waitFor(() -> "停电通知".equals(banner.getText().toString()));
        main.findViewById(R.id.layout_important).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        ImportantNoticeInfoActivity info = Robolectric.buildActivity(ImportantNoticeInfoActivity.class, open).setup().get();
        waitFor(() -> "周六停电".equals(text(info.getWindow().getDecorView(), R.id.content)));

        ((SmartRefreshLayout) main.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        RecyclerView menus = (RecyclerView) popup.findViewById(R.id.rcv_view);
        waitFor(() -> {
            popup.measure(0, 0);
            popup.layout(0, 0, 1080, 1920);
            return menus.getChildCount() == 1;
        });
        assertEquals("巡检", text(menus.getChildAt(0), R.id.tv_name));
        SpHelper.putString("h5_version", "{\"name\":\"h5\"}"); // the plugin list of an earlier version check (its URL is absolute)
        menus.getChildAt(0).findViewById(R.id.ll_task).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent h5 = shadowOf(main).getNextStartedActivity();
        assertEquals(com.valvozo.h5.activity.MainActivity.class.getName(), h5.getComponent().getClassName());
        assertTrue(h5.getStringExtra("url"), h5.getStringExtra("url").endsWith("/task/check.html"));
    }
}
