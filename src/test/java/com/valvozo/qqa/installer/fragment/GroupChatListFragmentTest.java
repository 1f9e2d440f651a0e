package com.valvozo.qqa.installer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.db.ImDao;
import com.valvozo.qqa.installer.OrgTestSupport;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.activity.MainActivity;
import com.valvozo.qqa.installer.activity.SelfGroupChatActivity;
import com.valvozo.server.ImRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupChatListFragmentTest extends OrgTestSupport {

    @Test
    public void savedGroupChatsLoadAndAGroupIsRemoved() {
        backend.addUser(MessageFragmentTest.PEER, "x", "李四", "c1");
        backend.addUser("13700000000", "x", "王五", "c1");
        JSONObject saved = ImRoutes.addTopic(backend, 2, "c1", DEMO_PHONE, MessageFragmentTest.PEER, "13700000000");
        ImRoutes.addTopic(backend, 2, "c1", DEMO_PHONE, MessageFragmentTest.PEER, "13700000000");
        String topicId = saved.getString("topicId");
        JSONObject setting = new JSONObject();
        setting.put("topicId", topicId);
        setting.put("member", DEMO_PHONE);
        setting.put("onNotify", 1);
        setting.put("fixTop", 0);
        setting.put("reserved", 1);
        backend.table("topicUsers").add(setting);

        MainActivity main = loginAndOpenMain();
        main.selectTab(2);
        android.view.View tab = main.findViewById(R.id.main_container);
        waitFor(() -> texts(tab).contains("我的群聊"));
        tap(tab, "我的群聊");
        SelfGroupChatActivity activity = Robolectric.buildActivity(SelfGroupChatActivity.class, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(saved.getString("name"), MessageFragmentTest.text(list.getChildAt(0), R.id.title));
        assertEquals(1, ImDao.getInstance(app()).getTopic(topicId, SpHelper.getUsername()).getReserved());

        list.getChildAt(0).performLongClick();
        MessageFragmentTest.clickPopupItem(0);
        waitFor(() -> list.getChildCount() == 0);
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, setting.getIntValue("reserved"));
        assertEquals(0, ImDao.getInstance(app()).getTopic(topicId, SpHelper.getUsername()).getReserved());
    }
}
