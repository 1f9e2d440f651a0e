package com.valvozo.qqa.installer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.valvozo.qqa.installer.OrgTestSupport;
import com.valvozo.qqa.installer.activity.ChatActivity;
import com.valvozo.qqa.installer.activity.MainActivity;
import com.valvozo.qqa.installer.activity.OrgActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrgFragmentTest extends OrgTestSupport {

    private OrgActivity openDepartment(String name) {
        makeOrg();
        MainActivity main = loginAndOpenMain();
        main.selectTab(2);
        View tab = main.getWindow().getDecorView();
        waitFor(() -> texts(tab).contains("演示单位"));
        tap(tab, "演示单位");
        waitFor(() -> texts(tab).contains(name));
        tap(tab, name);
        return Robolectric.buildActivity(OrgActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String shown(OrgActivity org) {
        return String.join("|", texts(org.getWindow().getDecorView()));
    }

    @Test
    public void browsesDepartmentsDeeperBackAndByBreadcrumb() {
        OrgActivity org = openDepartment("研发部");
        waitFor(() -> shown(org).contains("张三"));
        assertTrue(shown(org), shown(org).contains("演示单位|研发部|前端组|(1)|群聊|张三"));

        tap(org.getWindow().getDecorView(), "前端组");
        waitFor(() -> shown(org).contains("李四"));
        assertTrue(shown(org), shown(org).startsWith("演示单位|研发部|前端组|李四"));

        org.onBackPressed();
        waitFor(() -> shown(org).contains("张三"));
        assertFalse(shown(org).contains("李四"));

        tap(org.getWindow().getDecorView(), "演示单位");
        waitFor(() -> shown(org).contains("赵六"));
        assertTrue(shown(org), shown(org).contains("销售部") && !shown(org).contains("张三"));
        org.onBackPressed();
        assertTrue(org.isFinishing());
    }

    @Test
    public void startsAChatWithAContactAndWithADepartment() {
        OrgActivity org = openDepartment("研发部");
        waitFor(() -> shown(org).contains("张三"));
        View screen = org.getWindow().getDecorView();
        View contactRow = (View) find(screen, "张三").getParent();
        tap(contactRow, "聊天");
        confirm();
        waitFor(() -> shadowOf(org).peekNextStartedActivity() != null);
        Intent chat = shadowOf(org).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1, backend.table("topics").size());
        assertEquals(Arrays.asList(DEMO_PHONE, "13800000001"), backend.table("topics").get(0).getJSONArray("members"));

        tap(org.getWindow().getDecorView(), "演示单位");
        waitFor(() -> shown(org).contains("赵六"));
        View departmentRow = (View) find(org.getWindow().getDecorView(), "研发部").getParent();
        tap(departmentRow, "群聊");
        confirm();
        waitFor(() -> shadowOf(org).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), shadowOf(org).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList(DEMO_PHONE, "13800000001", "13800000002"), backend.table("topics").get(1).getJSONArray("members"));

        // a department of one other person, and oneself, are no chat
        tap((View) find(org.getWindow().getDecorView(), "销售部").getParent(), "群聊");
        confirm();
        waitFor(() -> "创建群聊最少需要3人".equals(ShadowToast.getTextOfLatestToast()));
        tap((View) find(org.getWindow().getDecorView(), "演示用户(创始人)").getParent(), "聊天");
        confirm();
        assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.table("topics").size());
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
