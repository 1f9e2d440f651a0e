package com.valvozo.qqa.installer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valvozo.qqa.installer.OrgTestSupport;
import com.valvozo.qqa.installer.R;
import com.valvozo.server.OrgRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchOrgActivityTest extends OrgTestSupport {

    @Test
    public void aKeyFindsCompaniesDepartmentsAndContactsOfTheLocalOrg() {
        makeOrg();
        OrgRoutes.addDepartment(backend, "c1", "d4", "演示组", "d3");
        MainActivity main = loginAndOpenMain();
        main.selectTab(2);
        waitFor(() -> rows("select * from department").size() == 4);
        main.findViewById(R.id.tv_search).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        SearchOrgActivity search = Robolectric.buildActivity(SearchOrgActivity.class, started).setup().get();
        View screen = search.getWindow().getDecorView();

        ((EditText) search.findViewById(R.id.search)).setText("演示");
        waitFor(() -> texts(screen).contains("演示用户(创始人)"));
        String shown = String.join("|", texts(screen));
        assertTrue(shown, shown.contains("|演示单位|演示组|(0)|群聊|演示用户(创始人)|聊天|"));
        tap(screen, "演示组");
        Intent org = shadowOf(search).getNextStartedActivity();
        assertEquals(OrgActivity.class.getName(), org.getComponent().getClassName());
        assertTrue(org.getStringExtra("department").contains("d3,d4,"));

        ((EditText) search.findViewById(R.id.search)).setText("无此人");
        waitFor(() -> !texts(screen).contains("演示组"));
    }
}
