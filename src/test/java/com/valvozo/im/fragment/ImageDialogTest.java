package com.valvozo.im.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.valvozo.AppTestSupport;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.R;
import com.valvozo.im.db.ImDao;
import com.valvozo.im.service.DataPacket;
import com.valvozo.im.service.MessageData;
import com.valvozo.qqa.installer.activity.ChatActivity;
import com.valvozo.qqa.installer.activity.MainActivity;
import com.valvozo.qqa.installer.core.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageDialogTest extends AppTestSupport {

    @Test
    public void tappingAnImageInTheChatOpensItFullScreenUntilClosed() {
        MainActivity main = loginAndOpenMain();
        MessageData msg = new MessageData();
        msg.setMsgId("m1");
        msg.setTopicId(7L);
        msg.setSender("13900000000");
        msg.setUsername(SpHelper.getUsername());
        msg.setContent("{\"url\":\"/upload/a.png\",\"w\":100,\"h\":80}");
        msg.setContentType(2);
        msg.setAsk(DataPacket.ASK_MESSAGE);
        ImDao.getInstance(main).insertMessage(msg);

        ChatActivity.start(main, "7", "群聊", 2);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.content).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ImageDialog dialog = (ImageDialog) chat.getFragmentManager().findFragmentByTag("image");
        assertEquals(AppApplication.getServerUrl() + "upload/a.png", dialog.getArguments().getString("url"));
        dialog.getView().findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(chat.getFragmentManager().findFragmentByTag("image"));
        assertFalse(chat.isFinishing());
    }
}
