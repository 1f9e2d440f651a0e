package com.valvozo.qqa.installer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvozo.AppTestSupport;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.qqa.anfang.activity.PersonInfoActivity;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.activity.LoginActivity;
import com.valvozo.qqa.installer.activity.MainActivity;
import com.valvozo.qqa.installer.activity.MyCompanyActivity;
import com.valvozo.qqa.installer.activity.NoticeSettingsActivity;
import com.valvozo.qqa.installer.activity.UpdateNameActivity;
import com.valvozo.qqa.installer.activity.UpdatePhotoActivity;
import com.valvozo.qqa.v3.MyServiceActivity;
import com.valvozo.qqa.v3.RealNameActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Me tab and the account screens it reaches. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest extends AppTestSupport {

    @After
    public void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private MainActivity openMeTab() {
        row("companies", "id", "c1", "name", "演示店铺");
        row("companies", "id", "c2", "name", "第二店铺");
        row("employees", "phone", DEMO_PHONE, "companyId", "c1");
        row("employees", "phone", DEMO_PHONE, "companyId", "c2");
        MainActivity main = loginAndOpenMain();
        main.selectTab(4);
        return main;
    }

    private void row(String table, Object... pairs) {
        JSONObject row = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) row.put((String) pairs[i], pairs[i + 1]);
        backend.table(table).add(row);
    }

    private static android.app.Dialog dialogWith(int viewId) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        throw new AssertionError("no dialog");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view and builds the screen it starts. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void meTabShowsTheUserOrTheLoginPromptAndOpensItsScreensAndPages() {
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        guest.selectTab(4);
        guest.findViewById(R.id.llPersonInfo).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        WorkPlatformFragmentTest.servePlugins(backend, backendServer);
        MainActivity main = openMeTab();
        assertEquals("演示用户", text(main, R.id.tvName));
        assertEquals(DEMO_PHONE, text(main, R.id.tvMobile));
        assertTrue(text(main, R.id.tvCompany).contains("c1"));
        open(main, R.id.llPersonInfo, PersonInfoActivity.class);
        open(main, R.id.llChangeCompany, MyCompanyActivity.class);
        open(main, R.id.rl_service, MyServiceActivity.class);
        main.findViewById(R.id.tv_manual).performClick();
        assertTrue(WorkPlatformFragmentTest.nextStarted(main).getStringExtra("url").endsWith("qqs-client/Instructions/manual.html"));
    }

    @Test
    public void backFromTheWalletTheUserIsReloaded_alsoInNoCompany() {
        backend.users.get(DEMO_PHONE).put("companyId", "");
        MainActivity main = loginAndOpenMain();
        main.selectTab(4);
        SpHelper.putString("companyName", "旧店铺");
        main.findViewById(R.id.tv_wallet).performClick();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitFor(() -> "".equals(SpHelper.getString("companyName")));
    }

    @Test
    public void logOutTellsTheServerClearsTheSessionAndShowsLogin() {
        MainActivity main = openMeTab();
        String token = SpHelper.getToken();
        PersonInfoActivity person = open(main, R.id.llPersonInfo, PersonInfoActivity.class);
        person.findViewById(R.id.btnLogout).performClick();
        waitFor(person::isFinishing);
        assertFalse(backend.tokens.containsKey(token));
        assertFalse(SpHelper.getBoolean("isLogin"));
        assertEquals("", SpHelper.getToken());
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "QUIT_SUCCESS".equals(i.getAction())));
        assertEquals(LoginActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", text(main, R.id.tvName));
    }

    @Test
    public void nameRealNameAndPhotoReachTheServerAndTheMeTab() throws Exception {
        MainActivity main = openMeTab();
        PersonInfoActivity person = open(main, R.id.llPersonInfo, PersonInfoActivity.class);

        UpdateNameActivity name = open(person, R.id.rlName, UpdateNameActivity.class);
        ((TextView) name.findViewById(R.id.etName)).setText("新名字");
        shadowOf(name).clickMenuItem(R.id.action_confirm);
        waitFor(name::isFinishing);
        assertEquals("新名字", backend.users.get(DEMO_PHONE).getString("name"));
        assertEquals("新名字", text(main, R.id.tvName));

        RealNameActivity real = open(person, R.id.rlRealName, RealNameActivity.class);
        ((TextView) real.findViewById(R.id.et_real_name)).setText("张三");
        real.findViewById(R.id.btn_confirm).performClick();
        waitFor(real::isFinishing);
        assertEquals("张三", backend.users.get(DEMO_PHONE).getString("realName"));
        shadowOf(person).receiveResult(real.getIntent(), shadowOf(real).getResultCode(), null);
        assertEquals("张三", text(person, R.id.tvName));

        UpdatePhotoActivity photo = open(person, R.id.rlPhoto, UpdatePhotoActivity.class);
        shadowOf(photo).clickMenuItem(R.id.action_from_gallery);
        Intent pick = shadowOf(app()).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(cn.finalteam.galleryfinal.PhotoSelectActivity.class, pick).setup().get();
        File file = new File(app().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> backend.users.get(DEMO_PHONE).getString("face").endsWith(".png"));
        waitFor(() -> backend.users.get(DEMO_PHONE).getString("face").equals(SpHelper.getString("face")));
        assertEquals(1, backend.table("files").size());
    }

    @Test
    public void myCompaniesListsThemAndQuittingTheCurrentOneClearsItsRows() {
        MainActivity main = openMeTab();
        MyCompanyActivity companies = open(main, R.id.llChangeCompany, MyCompanyActivity.class);
        RecyclerView rv = (RecyclerView) companies.findViewById(R.id.recyclerView);
        waitFor(() -> WorkPlatformFragmentTest.names(rv).size() == 2);
        com.valvozo.im.db.ImDao dao = com.valvozo.im.db.ImDao.getInstance(app());
        dao.insertRow("company", new String[]{"id", "name"}, new Object[]{"c1", "演示店铺"});

        companies.findViewById(R.id.btnQuit).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> WorkPlatformFragmentTest.names(rv).size() == 1);
        assertEquals(1, backend.table("employees").size());
        assertTrue(dao.queryMaps("select * from company where id='c1'", null).isEmpty());
        assertEquals("", SpHelper.getCompanyId());
    }

    @Test
    public void noticeSettingSwitchIsSavedOnTheServer() {
        row("noticeConfigs", "configName", "alarm", "configVal", "0", "remark", "报警通知");
        PersonInfoActivity person = open(openMeTab(), R.id.llPersonInfo, PersonInfoActivity.class);
        NoticeSettingsActivity notice = open(person, R.id.tvNoticeSettings, NoticeSettingsActivity.class);
        RecyclerView rv = (RecyclerView) notice.findViewById(R.id.recyclerView);
        waitFor(() -> WorkPlatformFragmentTest.names(rv).size() == 1);
        android.widget.Switch sw = (android.widget.Switch) rv.getChildAt(0).findViewById(R.id.swUsing);
        assertFalse(sw.isChecked());
        sw.performClick();
        waitFor(() -> backend.table("userConfigs").size() == 1);
        assertEquals("1", backend.table("userConfigs").get(0).getString("configVal"));
        waitFor(() -> "设置成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        WorkPlatformFragmentTest.names(rv);
        assertTrue(((android.widget.Switch) rv.getChildAt(0).findViewById(R.id.swUsing)).isChecked());
    }

    @Test
    public void serviceManagerIsSavedAndShownOnTheMeTab() {
        MainActivity main = openMeTab();
        MyServiceActivity service = open(main, R.id.rl_service, MyServiceActivity.class);
        ((TextView) service.findViewById(R.id.et_service_name)).setText("李经理");
        ((TextView) service.findViewById(R.id.et_service_phone)).setText("13900000000");
        service.findViewById(R.id.btn_confirm).performClick();
        waitFor(service::isFinishing);
        assertEquals("李经理", backend.users.get(DEMO_PHONE).getString("serviceName"));
        shadowOf(main).receiveResult(service.getIntent(), shadowOf(service).getResultCode(), null);
        assertEquals("李经理-13900000000", text(main, R.id.tv_service));

        backend.tokens.clear();
        MyServiceActivity again = open(main, R.id.rl_service, MyServiceActivity.class);
        again.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
