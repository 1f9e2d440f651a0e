package com.valvozo.qqa.installer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.valvozo.qqa.installer.OrgTestSupport;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.activity.MainActivity;
import com.valvozo.qqa.installer.activity.OrgActivity;
import com.valvozo.qqa.installer.activity.StaffInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest extends OrgTestSupport {

    @Test
    public void contactsTabShowsTopDepartmentsWithCountsAndOpensStaffAndDepartments() {
        makeOrg();
        MainActivity main = loginAndOpenMain();
        main.selectTab(2);
        View screen = main.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("赵六"));
        String shown = String.join("|", texts(screen));
        assertTrue(shown, shown.contains("销售部|(1)|群聊|研发部|(2)|群聊|"));

        tap(screen, "赵六");
        Intent staff = shadowOf(main).getNextStartedActivity();
        assertEquals(StaffInfoActivity.class.getName(), staff.getComponent().getClassName());
        StaffInfoActivity info = Robolectric.buildActivity(StaffInfoActivity.class, staff).setup().get();
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("赵六"));

        tap(screen, "研发部");
        Intent org = shadowOf(main).getNextStartedActivity();
        assertEquals(OrgActivity.class.getName(), org.getComponent().getClassName());
        assertEquals("c1", org.getStringExtra("companyId"));
    }
}
