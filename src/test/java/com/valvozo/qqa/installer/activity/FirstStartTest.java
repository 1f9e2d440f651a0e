package com.valvozo.qqa.installer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valvozo.AppTestSupport;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.qqa.anfang.adapter.WelcomeAdapter;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.widget.DisclaimerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest extends AppTestSupport {

    /** Shows the welcome pages, taps through to the last one and answers the disclaimer that follows. */
    private void welcomeThenDisclaimer(int answer) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertNotNull(AppApplication.from(login).getRemoteService());
        Dialog welcome = ShadowDialog.getLatestDialog();
        RecyclerView pages = (RecyclerView) ((ViewGroup) welcome.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(pages.getAdapter() instanceof WelcomeAdapter);
        assertEquals(3, pages.getAdapter().getItemCount());
        pages.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        pages.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(welcome.isShowing());
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer instanceof DisclaimerDialog);
        disclaimer.findViewById(answer).performClick();
        assertFalse(disclaimer.isShowing());
    }

    @Test
    public void firstStartShowsWelcomePagesAndDisclaimerUntilAgreed() {
        welcomeThenDisclaimer(R.id.tv_cancel);
        assertFalse(SpHelper.getBoolean(LoginActivity.DISCLAIMER_AGREED));

        welcomeThenDisclaimer(R.id.tv_btn);
        assertTrue(SpHelper.getBoolean(LoginActivity.DISCLAIMER_AGREED));

        Dialog last = ShadowDialog.getLatestDialog();
        Robolectric.setupActivity(LoginActivity.class);
        assertSame(last, ShadowDialog.getLatestDialog());
    }
}
