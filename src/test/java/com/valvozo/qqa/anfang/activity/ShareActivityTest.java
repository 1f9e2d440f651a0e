package com.valvozo.qqa.anfang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvozo.qqa.installer.OrgTestSupport;
import com.valvozo.server.ImRoutes;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest extends OrgTestSupport {

    @Test
    public void shareSendsTheLinkToTheChosenContactsAndGroups() throws Exception {
        makeOrg();
        JSONObject group = ImRoutes.addTopic(backend, 4, "c1", "13800000001", DEMO_PHONE, "13800000002");
        loginAndOpenMain();
        // a message of an unknown group makes the app fetch the group (OrgSync.saveMessage's broadcast)
        app().sendBroadcast(new Intent("com.valvozo.im.intent.MESSAGE_TOPIC_GET").setPackage(app().getPackageName())
                .putExtra("topicId", group.getString("topicId")).putExtra("username", DEMO_PHONE)
                .putExtra("messageTime", String.valueOf(System.currentTimeMillis())));
        waitFor(() -> rows("select * from im_topic where type=4").size() >= 1 && rows("select * from contacts").size() == 5);

        String link = "{\"title\":\"巡检报告\",\"url\":\"http://example.org/r\"}";
        ShareActivity share = pluginCall(ShareActivity.class, "share", null, link);
        View screen = share.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains(group.getString("name")));
        assertFalse(((CheckBox) ((LinearLayout) find(screen, "演示用户").getParent()).getChildAt(0)).isEnabled());
        shadowOf(share).clickMenuItem(1); // nothing chosen: nothing is sent
        assertFalse(share.isFinishing());
        check(screen, "王五");
        check(screen, group.getString("name"));
        shadowOf(share).clickMenuItem(1);

        waitFor(share::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> rows("select * from im_message where send_success=1").size() == 2);
        List<Map<String, Object>> sent = rows("select m.content, t.type from im_message m join im_topic t on t.topic_id=m.topic_id order by t.type");
        assertEquals(Arrays.asList("1", "4"), sent.stream().map(r -> String.valueOf(r.get("type"))).collect(Collectors.toList()));
        assertTrue(sent.stream().allMatch(r -> link.equals(r.get("content"))));
        for (String member : Arrays.asList("13800000003", "13800000001", "13800000002")) {
            assertTrue(member, backend.table("inbox").stream().anyMatch(r -> r.getString("phone").equals(member)
                    && r.getString("packet").contains("巡检报告")));
        }
    }
}
