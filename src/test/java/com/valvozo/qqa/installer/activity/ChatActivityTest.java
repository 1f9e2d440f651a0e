package com.valvozo.qqa.installer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvozo.AppTestSupport;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.chat.ImageViewHolder;
import com.valvozo.im.chat.LinkViewHolder;
import com.valvozo.im.db.ImDao;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.fragment.MessageFragmentTest;
import com.valvozo.server.ImRoutes;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends AppTestSupport {
    private JSONObject peer;
    private String topicId;

    private boolean peerGot(String text) {
        return backend.table("inbox").stream().anyMatch(r -> r.getString("phone").equals(MessageFragmentTest.PEER)
                && r.getString("packet").contains(text));
    }

    /** Lays the bubbles out on a tall screen, so that every message has its view. */
    private static int shown(RecyclerView bubbles) {
        bubbles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        bubbles.layout(0, 0, 1080, 8000);
        return bubbles.getChildCount();
    }

    /** Logs in with one conversation holding the given messages and opens it from the messages tab. */
    private ChatActivity openChat(String... contents) throws Exception {
        peer = backend.addUser(MessageFragmentTest.PEER, "x", "李四", "c1");
        topicId = ImRoutes.addTopic(backend, 1, "c1", MessageFragmentTest.PEER, DEMO_PHONE).getString("topicId");
        for (int i = 0; i < contents.length; i++) {
            ImRoutes.send(backend, peer, topicId, "m" + i, contents[i], contents[i].contains("\"w\"") ? 2 : 1, null);
        }
        MainActivity main = loginAndOpenMain();
        MessageFragmentTest.startImService();
        RecyclerView list = MessageFragmentTest.messageList(main);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(topicId, open.getStringExtra("topicId"));
        return Robolectric.buildActivity(ChatActivity.class, open).setup().get();
    }

    @Test
    public void conversationShowsItsBubblesAndASentTextReachesTheOtherMember() throws Exception {
        ChatActivity chat = openChat("你好", "{\"url\":\"/img/a.png\",\"w\":100,\"h\":80}",
                "{\"title\":\"新品\",\"desc\":\"￥99\",\"url\":\"http://shop/x\"}");
        RecyclerView bubbles = (RecyclerView) chat.findViewById(R.id.recyclerView);
        waitFor(() -> shown(bubbles) == 3);
        assertEquals("你好", ((TextView) bubbles.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertTrue(bubbles.getChildViewHolder(bubbles.getChildAt(1)) instanceof ImageViewHolder);
        assertTrue(bubbles.getChildViewHolder(bubbles.getChildAt(2)) instanceof LinkViewHolder);
        assertEquals("新品", ((TextView) bubbles.getChildAt(2).findViewById(R.id.link_title)).getText().toString());
        assertEquals(0, ImDao.getInstance(app()).getUnreadCount(topicId, SpHelper.getUsername()));

        ((TextView) chat.findViewById(R.id.et_input)).setText("收到");
        chat.findViewById(R.id.btn_send).performClick();
        waitFor(() -> peerGot("收到"));
        waitFor(() -> shown(bubbles) == 4 && ImDao.getInstance(app()).getUnsentMessages(SpHelper.getUsername(), SpHelper.getUserId()).isEmpty());
    }

    @Test
    public void textTheServerRefusedIsSentAgainByTheRetrier() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            ChatActivity chat = openChat("你好");
            String token = SpHelper.getAccessToken();
            String phone = backend.tokens.remove(token);
            String imPhone = backend.imTokens.remove(token);
            ((TextView) chat.findViewById(R.id.et_input)).setText("离线消息");
            chat.findViewById(R.id.btn_send).performClick();
            RecyclerView bubbles = (RecyclerView) chat.findViewById(R.id.recyclerView);
            waitFor(() -> {
                clock.triggerActions();
                return shown(bubbles) == 2;
            });
            clock.triggerActions();
            assertFalse(peerGot("离线消息"));
            assertEquals(1, ImDao.getInstance(app()).getUnsentMessages(SpHelper.getUsername(), SpHelper.getUserId()).size());

            if (phone != null) backend.tokens.put(token, phone);
            if (imPhone != null) backend.imTokens.put(token, imPhone);
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            waitFor(() -> peerGot("离线消息"));
            assertTrue(ImDao.getInstance(app()).getUnsentMessages(SpHelper.getUsername(), SpHelper.getUserId()).isEmpty());
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
