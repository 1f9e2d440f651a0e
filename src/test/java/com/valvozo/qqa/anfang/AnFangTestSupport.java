package com.valvozo.qqa.anfang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvozo.AppTestSupport;
import com.valvozo.qqa.installer.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Security-area test data in the backend stand-in and screen helpers. */
public abstract class AnFangTestSupport extends AppTestSupport {

    protected JSONObject row(String table, String json) {
        JSONObject row = JSON.parseObject(json);
        if (!row.containsKey("owner") && !row.containsKey("sharedTo")) row.put("owner", DEMO_PHONE);
        backend.table(table).add(row);
        return row;
    }

    /** An alarm host with arm (status 1) and disarm (status 2) operations. */
    protected JSONObject host() {
        return row("equipment", "{id:'101',uniqueIdentifier:'H1',equipmentAlias:'仓库主机',brandName:'品牌',currentStatus:2,groupCode:'G',"
                + "deviceId:'d1',optInfo:[{opt:'1',name:'布防',status:1},{opt:'2',name:'撤防',status:2}]}");
    }

    protected MainActivity openSecurityTab() {
        MainActivity main = loginAndOpenMain();
        main.selectTab(3);
        return main;
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The shown view with this text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the clickable view that holds the text (a list row or a button). */
    public static void click(Activity activity, String text) {
        waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    /** Waits for the activity to start another and opens it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && type.getName().equals(next.getComponent().getClassName());
        });
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }
}
