package com.valvozo.qqa.anfang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valvozo.qqa.anfang.AnFangTestSupport;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EquipmentOptActivityTest extends AnFangTestSupport {

    private EquipmentOptActivity openHost() {
        MainActivity main = openSecurityTab();
        click(main, "仓库主机");
        return next(main, EquipmentOptActivity.class);
    }

    private void operate(EquipmentOptActivity opt, int which, String result) {
        opt.findViewById(R.id.btn_ctrl).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(which);
        waitFor(() -> result.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Pulls the list up past its end, as a person asking for the next page. */
    static void pullUp(View layout) {
        RecyclerView list = (RecyclerView) ((ViewGroup) layout).getChildAt(0);
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            MotionEvent e = MotionEvent.obtain(t, t, step[0], 10, step[1], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    static int count(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void armAndDisarmAHostAndItsControlHistoryPagesByDate() {
        host();
        for (int i = 0; i < 9; i++) {
            row("controlInfo", "{uniqueIdentifier:'H1',date:'2020-01-01',time:'10:0" + i + ":00',action:'old " + i + "'}");
        }
        EquipmentOptActivity opt = openHost();
        operate(opt, 0, "布防成功");
        assertEquals(1, backend.table("equipment").get(0).getIntValue("currentStatus"));
        assertEquals(Activity.RESULT_OK, shadowOf(opt).getResultCode());
        operate(opt, 1, "撤防成功");
        assertEquals(2, backend.table("equipment").get(0).getIntValue("currentStatus"));

        opt.findViewById(R.id.btn_defence_area).performClick();
        EquipmentCtrlInfoActivity history = next(opt, EquipmentCtrlInfoActivity.class);
        waitFor(() -> texts(history).contains("演示用户 撤防"));
        assertTrue(texts(history).contains("2020-01-01"));
        int firstPage = count(history, R.id.recyclerView);
        assertEquals(2, firstPage);
        pullUp(history.findViewById(R.id.smartRefreshLayout));
        waitFor(() -> count(history, R.id.recyclerView) == 3);
    }
}
