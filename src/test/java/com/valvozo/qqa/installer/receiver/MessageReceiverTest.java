package com.valvozo.qqa.installer.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.valvozo.AppTestSupport;
import com.valvozo.qqa.installer.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest extends AppTestSupport {

    /** A message for a topic, as the chat service hands it on. */
    private static void message(long topicId, String url) {
        JSONObject data = new JSONObject();
        data.put("title", "李四");
        data.put("desc", "你好");
        data.put("url", url);
        app().sendBroadcast(new Intent(MessageReceiver.LOG_TAG).setPackage(app().getPackageName())
                .putExtra("data", data.toJSONString()).putExtra("topicId", topicId));
    }

    @Test
    public void eachTopicsNotificationVibratesAndOpensItsOwnPage() throws Exception {
        loginAndOpenMain();
        message(7, "topic/7.html");
        message(8, "topic/8.html");
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).size() == 2);
        Notification first = shadowOf(nm).getNotification(7);
        assertTrue((first.defaults & Notification.DEFAULT_VIBRATE) != 0);

        first.contentIntent.send();
        waitFor(() -> {
            Intent open = shadowOf(app()).getNextStartedActivity();
            return open != null && LoginActivity.AUTO_START_ACTION.equals(open.getAction()) && "topic/7.html".equals(open.getStringExtra("url"));
        });
    }
}
