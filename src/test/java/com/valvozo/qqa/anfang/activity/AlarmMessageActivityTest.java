package com.valvozo.qqa.anfang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.valvozo.qqa.anfang.AnFangTestSupport;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.activity.MainActivity;
import com.valvozo.qqa.installer.binding.DefenseItemBinding;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlarmMessageActivityTest extends AnFangTestSupport {

    @Test
    public void alarmListPagesAndTheDetailShowsVideosLogPhotosAndPhone() {
        host().put("hasWarning", true);
        for (int i = 1; i <= 12; i++) {
            row("alarms", "{id:" + i + ",equipmentId:101,eventComments:'告警" + i + "',createTime:'2024-05-0" + (i % 9 + 1) + "',"
                    + "happenTime:'2024-05-01 10:00',warningContent:'防区" + i + "报警',sectorPlace:'仓库',"
                    + "sxtList:[{id:'v1',equipmentAlias:'门口摄像头'}],nvrList:[{id:'n1',equipmentAlias:'录像机'}],"
                    + "fileList:[{path:'/files/a.jpg'},{path:'/files/b.jpg'}],"
                    + "warningLogList:[{operateType:4,operater:'系统'},{operateType:1,operateTypeDesc:'已通知',operater:'值班员',phone:'13900000000'},"
                    + "{operateType:2,operater:'保安',operateSuggestion:'已到场'}]}");
        }
        MainActivity main = openSecurityTab();
        click(main, "仓库主机");
        EquipmentOptActivity opt = next(main, EquipmentOptActivity.class);
        ((DefenseItemBinding) DataBindingUtil.findBinding(opt.findViewById(R.id.btn_ctrl))).optionView.performClick();
        AlarmMessageActivity list = next(opt, AlarmMessageActivity.class);
        waitFor(() -> EquipmentOptActivityTest.count(list, R.id.recyclerView) == 10);
        EquipmentOptActivityTest.pullUp((View) list.findViewById(R.id.recyclerView).getParent());
        waitFor(() -> EquipmentOptActivityTest.count(list, R.id.recyclerView) == 12);

        ((RecyclerView) list.findViewById(R.id.recyclerView)).scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(list, "告警12");
        AlarmMessageDetailActivity detail = next(list, AlarmMessageDetailActivity.class);
        waitFor(() -> texts(detail).contains("防区12报警"));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_video)).getAdapter().getItemCount());
        assertTrue(texts(detail).contains("已到场"));
        click(detail, "13900000000");
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000000", dial.getDataString());
        RecyclerView photos = (RecyclerView) detail.findViewById(R.id.rcv_pic);
        assertEquals(2, photos.getAdapter().getItemCount());
        photos.getChildAt(1).findViewById(R.id.iv_video).performClick();
        assertNotNull(shadowOf(app()).getLatestPopupWindow());
    }
}
