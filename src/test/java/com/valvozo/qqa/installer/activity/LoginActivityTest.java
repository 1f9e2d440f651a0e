package com.valvozo.qqa.installer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvozo.AppTestSupport;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport {

    private LoginActivity login(String username, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((TextView) activity.findViewById(R.id.et_username)).setText(username);
        ((TextView) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void startBuildsTheAppAndShowsTheLoginForm() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        AppApplication app = AppApplication.from(activity);
        assertNotNull(app.getAppComponent());
        assertNotNull(app.getRemoteService());
        assertNotNull(app.getIconTypeface());
        assertNotNull(activity.findViewById(R.id.et_username));
        assertNotNull(activity.findViewById(R.id.btn_login));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void knownUserLogsInAndTheTabHostShowsItsTabs() {
        LoginActivity activity = login(DEMO_PHONE, DEMO_PASSWORD);
        waitFor(() -> activity.isFinishing());

        assertEquals(backend.users.get(DEMO_PHONE).getString("id"), SpHelper.getUserId());
        assertTrue(backend.tokens.containsKey(SpHelper.getToken()));
        assertTrue(backend.imTokens.containsKey(SpHelper.getImToken()));
        assertTrue(SpHelper.getBoolean("isLogin"));
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "LOGIN_SUCCESS".equals(i.getAction())));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        LinearLayout tabBar = (LinearLayout) main.findViewById(R.id.tab_bar);
        assertEquals(5, tabBar.getChildCount());
        assertEquals("消息", ((TextView) tabBar.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsAreCheckedLocally() {
        LoginActivity activity = login(DEMO_PHONE, "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null && "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("", SpHelper.getToken());

        int requests = backendServer.getRequestCount();
        login(DEMO_PHONE, "");
        assertEquals(app().getString(R.string.empty_password), ShadowToast.getTextOfLatestToast());
        login("", DEMO_PASSWORD);
        assertEquals(app().getString(R.string.empty_username), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, backendServer.getRequestCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
