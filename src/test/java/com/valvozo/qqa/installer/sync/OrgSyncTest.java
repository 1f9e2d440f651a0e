package com.valvozo.qqa.installer.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.qqa.installer.OrgTestSupport;
import com.valvozo.qqa.installer.model.Department;
import com.valvozo.im.service.ImService;
import com.valvozo.server.ImRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrgSyncTest extends OrgTestSupport {

    @Test
    public void loginStoresTheOrganisationAndPushesResyncItAndItsPermissions() {
        makeOrg();
        loginAndOpenMain();
        // the system runs the IM service the login started
        Robolectric.buildService(ImService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> rows("select * from contacts where company_id='c1'").size() == 5);
        assertEquals("演示单位", rows("select name from company where id='c1'").get(0).get("name"));
        assertEquals("d1,d2,", rows("select path from department where id='d2'").get(0).get("path"));
        assertEquals(3, rows("select * from department_contacts where company_id='c1'").size());
        Department research = new Department();
        research.setPath("d1,");
        assertEquals(2, OrgSync.countContactsInDepartment("c1", research));

        // ask 62: the organisation changed on the server
        staff("13800000005", "钱七", "d3");
        JSONObject permission = new JSONObject();
        permission.put("companyId", "c1");
        permission.put("phone", DEMO_PHONE);
        permission.put("value", "staff_edit");
        permission.put("hasPermission", true);
        backend.table("permissions").add(permission);
        // a sync still running from the login makes the app skip a packet, so the server sends it again until seen
        waitFor(() -> ImRoutes.push(backend, DEMO_PHONE, ImRoutes.packet(62, ""))
                && rows("select * from contacts where name='钱七'").size() == 1);
        assertFalse(SpHelper.getBoolean(DEMO_PHONE + "-c1-staff_edit"));

        // ask 66: the permissions changed
        ImRoutes.push(backend, DEMO_PHONE, ImRoutes.packet(66, ""));
        waitFor(() -> SpHelper.getBoolean("permission"));
        assertTrue(SpHelper.getBoolean(DEMO_PHONE + "-c1-staff_edit"));
    }
}
