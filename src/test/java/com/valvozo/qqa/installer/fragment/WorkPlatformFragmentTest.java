package com.valvozo.qqa.installer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvozo.AppTestSupport;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.activity.FunctionSettingsActivity;
import com.valvozo.qqa.installer.activity.MainActivity;
import com.valvozo.qqa.installer.activity.PlatformMoreActivity;
import com.valvozo.qqa.installer.activity.QRCodeActivity;
import com.valvozo.qqa.installer.activity.WorkPlaEditActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The work platform tab, its editor, "more apps", the drawer, function settings and menu pushes. */
@RunWith(RobolectricTestRunner.class)
public class WorkPlatformFragmentTest extends AppTestSupport {

    private void menu(int id, String name, int homeDisplay, int using) {
        JSONObject m = new JSONObject();
        m.put("id", id);
        m.put("name", name);
        m.put("img", "");
        m.put("url", "qqs-client/app/" + id + ".html");
        m.put("groupName", "g");
        m.put("homeDisplay", homeDisplay);
        m.put("using", using);
        backend.table("menus").add(m);
    }

    /** The names the list shows, top to bottom ("" for a spacer). */
    static List<String> names(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = (TextView) rv.getChildAt(i).findViewById(R.id.tv_name);
            names.add(name == null ? "" : name.getText().toString());
        }
        return names;
    }

    private List<Integer> displays(String... ids) {
        List<Integer> result = new ArrayList<>();
        for (String id : ids) {
            for (JSONObject row : backend.table("menuDisplay")) {
                if (id.equals(row.getString("menuId"))) result.add(row.getInteger("homeDisplay"));
            }
        }
        return result;
    }

    private static WorkPlatformFragment work(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkPlatformFragment) return (WorkPlatformFragment) f;
        }
        throw new AssertionError("no work platform tab");
    }

    private static RecyclerView list(Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
    }

    /** Pages open through the h5 plugin once the version list (at its absolute URL, proxied here) names it. */
    static void servePlugins(com.valvozo.server.Backend backend, okhttp3.mockwebserver.MockWebServer server) {
        JSONObject h5 = new JSONObject();
        h5.put("name", "h5");
        h5.put("version", 1);
        h5.put("packageName", "com.valvozo.h5");
        backend.table("versions").add(h5);
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @org.junit.After
    public void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    static Intent nextStarted(android.app.Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private MainActivity openWorkTab() {
        menu(1, "巡检", 2, 1);
        menu(2, "报修", 1, 1);
        menu(3, "考勤", 0, 1);
        menu(4, "停用", 1, 0);
        MainActivity main = loginAndOpenMain();
        main.selectTab(1);
        waitFor(() -> names(list(work(main))).contains("巡检"));
        return main;
    }

    @Test
    public void tabShowsServerMenusGroupedOpensPagesAndMoreAppsAndKeepsThemOffline() throws Exception {
        servePlugins(backend, backendServer);
        MainActivity main = openWorkTab();
        RecyclerView rv = list(work(main));
        assertEquals(Arrays.asList("报修", "巡检", "", "更多应用"), names(rv));

        rv.getChildAt(0).performClick();
        Intent page = nextStarted(main);
        assertTrue(page.getStringExtra("url").endsWith("qqs-client/app/2.html"));

        rv.getChildAt(3).performClick();
        Intent more = nextStarted(main);
        assertEquals(PlatformMoreActivity.class.getName(), more.getComponent().getClassName());
        PlatformMoreActivity moreScreen = Robolectric.buildActivity(PlatformMoreActivity.class, more).setup().get();
        assertEquals(Arrays.asList("考勤"), names((RecyclerView) moreScreen.findViewById(R.id.recyclerView)));

        backend.stop();
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        offline.selectTab(1);
        assertEquals(Arrays.asList("报修", "巡检", "", "更多应用"), names(list(work(offline))));
    }

    @Test
    public void editorReordersAndHidesMenusOnTheServerAndTheTab() throws Exception {
        MainActivity main = openWorkTab();
        main.findViewById(R.id.iv_tab_right).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        WorkPlaEditActivity edit = Robolectric.buildActivity(WorkPlaEditActivity.class, intent).setup().get();
        Fragment editFragment = edit.getSupportFragmentManager().findFragmentById(R.id.flContent);
        RecyclerView rv = list(editFragment);
        waitFor(() -> names(rv).equals(Arrays.asList("报修", "巡检", "考勤")));

        Field decorations = RecyclerView.class.getDeclaredField("mItemDecorations");
        decorations.setAccessible(true);
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(((List<?>) decorations.get(rv)).get(1));
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(0));
        callback.onSwiped(rv.findViewHolderForAdapterPosition(2), ItemTouchHelper.LEFT); // 考勤 shown
        callback.onSwiped(rv.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT); // 报修 hidden
        shadowOf(edit).clickMenuItem(R.id.action_complete);
        assertTrue(edit.isFinishing());
        waitFor(() -> backend.table("menuDisplay").size() == 3);
        assertEquals(Arrays.asList(2, 0, 1), displays("1", "2", "3"));

        shadowOf(main).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals(Arrays.asList("巡检", "考勤", "", "更多应用"), names(list(work(main))));

        // a menu added since has no stored place: it comes after the placed ones
        menu(5, "新菜单", 1, 1);
        app().sendBroadcast(new Intent("com.valvozo.im.intent.MESSAGE_RECEIVED").putExtra("data", "{\"ask\":59}"));
        waitFor(() -> names(list(work(main))).contains("新菜单"));
        assertEquals(Arrays.asList("巡检", "考勤", "新菜单", "", "更多应用"), names(list(work(main))));
    }

    @Test
    public void platformPacketReloadsTheMenus() {
        MainActivity main = openWorkTab();
        menu(5, "新菜单", 1, 1);
        Intent packet = new Intent("com.valvozo.im.intent.MESSAGE_RECEIVED");
        packet.putExtra("data", "{\"ask\":59}");
        app().sendBroadcast(packet);
        waitFor(() -> names(list(work(main))).contains("新菜单"));

        menu(6, "再加一个", 1, 1);
        packet.putExtra("data", "{\"ask\":67}");
        app().sendBroadcast(packet);
        waitFor(() -> names(list(work(main))).contains("再加一个"));
    }

    private void leftMenu(String name, String url, String position) {
        JSONObject m = new JSONObject();
        m.put("name", name);
        m.put("url", url);
        m.put("position", position);
        backend.table("leftMenus").add(m);
    }

    @Test
    public void drawerShowsServerThenCachedMenusAndOpensTheScannerOrAPage() throws Exception {
        servePlugins(backend, backendServer);
        leftMenu("设备绑定", "", "top");
        leftMenu("帮助", "qqs-client/help.html", "center");
        MainActivity main = loginAndOpenMain();
        Fragment left = main.getSupportFragmentManager().findFragmentById(R.id.left_container);
        RecyclerView top = (RecyclerView) left.getView().findViewById(R.id.rvTop);
        RecyclerView center = (RecyclerView) left.getView().findViewById(R.id.rvCenter);
        waitFor(() -> names(center).equals(Arrays.asList("帮助")));
        assertEquals(Arrays.asList("设备绑定"), names(top));

        top.getChildAt(0).performClick();
        assertEquals(QRCodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        center.getChildAt(0).performClick();
        assertTrue(nextStarted(main).getStringExtra("url").endsWith("qqs-client/help.html"));

        backend.table("leftMenus").clear();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment cached = again.getSupportFragmentManager().findFragmentById(R.id.left_container);
        assertEquals(Arrays.asList("帮助"), names((RecyclerView) cached.getView().findViewById(R.id.rvCenter)));
    }

    @Test
    public void functionSettingsShowAndSwitchEachMenu() {
        MainActivity main = openWorkTab();
        main.findViewById(R.id.iv_tab_right2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FunctionSettingsActivity.class.getName(), intent.getComponent().getClassName());
        FunctionSettingsActivity settings = Robolectric.buildActivity(FunctionSettingsActivity.class, intent).setup().get();
        RecyclerView rv = (RecyclerView) settings.findViewById(R.id.recyclerView);
        waitFor(() -> names(rv).size() == 4);
        android.widget.Switch stopped = (android.widget.Switch) rv.getChildAt(3).findViewById(R.id.swUsing);
        assertTrue(((android.widget.Switch) rv.getChildAt(0).findViewById(R.id.swUsing)).isChecked());
        assertTrue(!stopped.isChecked());

        stopped.performClick();
        waitFor(() -> backend.table("menus").get(3).getIntValue("using") == 1);
        waitFor(() -> "设置成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        names(rv);
        assertTrue(((android.widget.Switch) rv.getChildAt(3).findViewById(R.id.swUsing)).isChecked());
    }
}
