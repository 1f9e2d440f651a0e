package com.valvozo.qqa.installer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valvozo.qqa.installer.OrgTestSupport;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.activity.ChatActivity;
import com.valvozo.qqa.installer.activity.InviteManActivity;
import com.valvozo.qqa.installer.activity.MainActivity;
import com.valvozo.qqa.installer.activity.OrgActivity;
import com.valvozo.qqa.installer.activity.PositionChoseActivity;
import com.valvozo.qqa.installer.activity.StaffInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CompanyFragmentTest extends OrgTestSupport {

    /** The company tab's list, laid out. */
    private static View list(MainActivity main) {
        main.selectTab(2);
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CompanyFragment) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no company tab");
    }

    private static Intent confirmAndOpened(MainActivity main) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void companyTreeExpandsOpensStaffAndDepartmentsAndStartsChats() {
        makeOrg();
        MainActivity main = loginAndOpenMain();
        View list = list(main);
        waitFor(() -> texts(list).contains("演示单位"));
        tap(list, "演示单位");
        waitFor(() -> texts(list).contains("赵六"));
        String shown = String.join("|", texts(list));
        assertTrue(shown, shown.contains("销售部|(1)|群聊|研发部|(2)|群聊|"));
        tap(list, "演示单位");
        waitFor(() -> !texts(list).contains("赵六"));
        tap(list, "演示单位");
        waitFor(() -> texts(list).contains("赵六"));

        tap(list, "赵六");
        Intent staff = shadowOf(main).getNextStartedActivity();
        assertEquals(StaffInfoActivity.class.getName(), staff.getComponent().getClassName());
        assertEquals("13800000004", staff.getStringExtra("phone"));

        tap(list, "研发部");
        Intent org = shadowOf(main).getNextStartedActivity();
        assertEquals(OrgActivity.class.getName(), org.getComponent().getClassName());
        assertEquals("c1", org.getStringExtra("companyId"));

        ((ViewGroup) find(list, "赵六").getParent()).getChildAt(1).performClick(); // its chat
        Intent chat = confirmAndOpened(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        JSONObject topic = backend.table("topics").get(0);
        assertEquals(topic.getString("topicId"), chat.getStringExtra("topicId"));

        ((ViewGroup) find(list, "研发部").getParent()).getChildAt(2).performClick(); // its 群聊
        Intent group = confirmAndOpened(main);
        JSONArray members = backend.table("topics").get(1).getJSONArray("members");
        assertEquals(group.getStringExtra("topicId"), backend.table("topics").get(1).getString("topicId"));
        assertTrue(members.toString(), members.containsAll(java.util.Arrays.asList("13800000001", "13800000002")));
    }

    @Test
    public void headerInvitesAColleague() {
        makeOrg();
        backend.addUser("13700000009", "x", "新同事", null);
        MainActivity main = loginAndOpenMain();
        View list = list(main);
        waitFor(() -> texts(list).contains("邀请同事"));
        tap(list, "邀请同事");
        InviteManActivity invite = Robolectric.buildActivity(InviteManActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((android.widget.EditText) invite.findViewById(R.id.et_phone)).setText("13700000009");
        invite.findViewById(R.id.btn_invite).performClick();
        waitFor(invite::isFinishing);
        assertFalse(rowsOf("13700000009").isEmpty());
    }

    private static android.app.Dialog dialogWith(int viewId) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        throw new AssertionError("no dialog");
    }

    @Test
    public void staffPositionIsPickedFromTheCompanyPositionsThatCanBeAddedAndDeleted() {
        makeOrg();
        for (String[] p : new String[][]{{"1", "创始人"}, {"2", "店长"}}) {
            JSONObject position = new JSONObject();
            position.put("id", Integer.parseInt(p[0]));
            position.put("positionName", p[1]);
            position.put("companyId", "c1");
            backend.table("positions").add(position);
        }
        MainActivity main = loginAndOpenMain();
        View list = list(main);
        waitFor(() -> texts(list).contains("演示单位"));
        tap(list, "演示单位");
        waitFor(() -> texts(list).contains("赵六"));
        tap(list, "赵六");
        StaffInfoActivity staff = Robolectric.buildActivity(StaffInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(staff.getWindow().getDecorView()).contains("赵六"));
        staff.findViewById(R.id.tv_position).performClick();
        Intent pick = shadowOf(staff).getNextStartedActivityForResult().intent;
        PositionChoseActivity positions = Robolectric.buildActivity(PositionChoseActivity.class, pick).setup().get();
        RecyclerView rv = (RecyclerView) positions.findViewById(R.id.recyclerView);
        waitFor(() -> WorkPlatformFragmentTest.names(rv).size() == 2);

        shadowOf(positions).clickMenuItem(R.id.action_add);
        android.app.Dialog add = dialogWith(R.id.edit_text);
        ((TextView) add.findViewById(R.id.edit_text)).setText("店员");
        ((android.support.v7.app.AlertDialog) add).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> WorkPlatformFragmentTest.names(rv).size() == 3);

        rv.getChildAt(1).performLongClick();
        java.util.ArrayList<View> items = new java.util.ArrayList<>();
        View menu = shadowOf(app()).getLatestPopupWindow().getContentView();
        menu.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 800, 800);
        menu.findViewsWithText(items, "删除职位", View.FIND_VIEWS_WITH_TEXT);
        View item = items.get(0);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        dialogWith(R.id.tv_btn).findViewById(R.id.tv_btn).performClick();
        waitFor(() -> WorkPlatformFragmentTest.names(rv).equals(java.util.Arrays.asList("创始人", "店员")));
        assertEquals(2, backend.table("positions").size());

        rv.getChildAt(1).performClick();
        assertTrue(positions.isFinishing());
        shadowOf(staff).receiveResult(pick, shadowOf(positions).getResultCode(), shadowOf(positions).getResultIntent());
        waitFor(() -> "店员".equals(((TextView) staff.findViewById(R.id.tv_position)).getText().toString()));
        assertEquals("店员", rowsOf("13800000004").get(0).getString("positionName"));
    }

    private java.util.List<JSONObject> rowsOf(String phone) {
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        for (JSONObject e : backend.table("employees")) if (phone.equals(e.getString("phone"))) found.add(e);
        return found;
    }
}
