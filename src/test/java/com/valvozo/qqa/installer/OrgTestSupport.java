package com.valvozo.qqa.installer;

import com.valvozo.AppTestSupport;
import com.valvozo.im.db.ImDao;
import com.valvozo.ipc.RemoteCallService2;
import com.valvozo.qqa.installer.service.RemoteCallService;
import com.valvozo.server.OrgRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/** A company "c1" (the demo user founds it) with nested departments and staff, put into the backend stand-in. */
public abstract class OrgTestSupport extends AppTestSupport {

    /** 研发部 d1 (张三) > 前端组 d2 (李四); 销售部 d3 (王五); 赵六 in no department. */
    protected void makeOrg() {
        backend.users.get(DEMO_PHONE).put("companyName", "演示单位");
        OrgRoutes.addCompany(backend, "c1", "演示单位", DEMO_PHONE);
        OrgRoutes.addDepartment(backend, "c1", "d1", "研发部", null);
        OrgRoutes.addDepartment(backend, "c1", "d2", "前端组", "d1");
        OrgRoutes.addDepartment(backend, "c1", "d3", "销售部", "0");
        staff("13800000001", "张三", "d1");
        staff("13800000002", "李四", "d2");
        staff("13800000003", "王五", "d3");
        staff("13800000004", "赵六", null);
    }

    protected void staff(String phone, String name, String departments) {
        backend.addUser(phone, "pw", name, "c1");
        OrgRoutes.addEmployee(backend, "c1", phone, departments, 0, null);
    }

    /** A plugin's call to the host (RemoteCallService.sendRequest); returns the screen it opens, set up. */
    protected <T extends Activity> T pluginCall(Class<T> screen, String action, String method, String data) throws Exception {
        RemoteCallService service = Robolectric.buildService(RemoteCallService.class).create().get();
        RemoteCallService2.RemoteCallServiceStub.asInterface(service.onBind(null)).sendRequest("call1", action, method, data);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The data the plugin's callback got (the h5CallBack broadcast to RemoteCallService). */
    protected static String callbackData() {
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if (RemoteCallService.SERVICE_ACTION.equals(intent.getAction()) && "call1".equals(intent.getStringExtra("id"))) {
                return intent.getStringExtra("data");
            }
        }
        return null;
    }

    protected static List<Map<String, Object>> rows(String sql, String... args) {
        return ImDao.getInstance(app()).queryMaps(sql, args);
    }

    /** The texts shown under a view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The first visible view showing the text. */
    protected static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row that shows the text, as a person would (its nearest clickable view). */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError(text + " not on screen: " + texts(root));
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    /** Ticks the check box of the row that shows the text. */
    protected static void check(View root, String text) {
        ViewGroup row = (ViewGroup) find(root, text).getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof CheckBox) {
                row.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no check box beside " + text);
    }
}
