package com.valvozo.qqa.anfang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvozo.qqa.installer.OrgTestSupport;
import com.valvozo.server.ImRoutes;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest extends OrgTestSupport {

    @Test
    public void sharePicksContactsAndGroupsAndReturnsThem() throws Exception {
        makeOrg();
        JSONObject group = ImRoutes.addTopic(backend, 4, "c1", "13800000001", DEMO_PHONE, "13800000002");
        loginAndOpenMain();
        // a message of an unknown group makes the app fetch the group (OrgSync.saveMessage's broadcast)
        app().sendBroadcast(new Intent("com.valvozo.im.intent.MESSAGE_TOPIC_GET").setPackage(app().getPackageName())
                .putExtra("topicId", group.getString("topicId")).putExtra("username", DEMO_PHONE)
                .putExtra("messageTime", String.valueOf(System.currentTimeMillis())));
        waitFor(() -> rows("select * from im_topic where type=4").size() >= 1 && rows("select * from contacts").size() == 5);

        ShareActivity share = pluginCall(ShareActivity.class, "share", null, "{\"title\":\"巡检报告\"}");
        View screen = share.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains(group.getString("name")));
        assertFalse(((CheckBox) ((LinearLayout) find(screen, "演示用户").getParent()).getChildAt(0)).isEnabled());
        check(screen, "王五");
        check(screen, group.getString("name"));
        shadowOf(share).clickMenuItem(1);

        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        String data = shadowOf(share).getResultIntent().getStringExtra("data");
        assertEquals(Arrays.asList("王五", group.getString("name")), JSON.parseArray(data).stream()
                .map(v -> ((JSONObject) v).getString("name")).collect(java.util.stream.Collectors.toList()));
        assertEquals("{\"title\":\"巡检报告\"}", shadowOf(share).getResultIntent().getStringExtra("content"));
    }
}
