package com.valvozo.qqa.installer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valvozo.qqa.installer.OrgTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrgChoseActivityTest extends OrgTestSupport {

    private String id(String phone) {
        return backend.users.get(phone).getString("id");
    }

    private static List<String> chosenNames(OrgChoseActivity picker) {
        shadowOf(picker).clickMenuItem(1);
        JSONArray values = JSON.parseArray(callbackData());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) names.add(values.getJSONObject(i).getString("name"));
        return names;
    }

    private OrgChoseActivity open(Class<? extends OrgChoseActivity> screen, String action, String method, String data) throws Exception {
        loginAndOpenMain();
        waitFor(() -> rows("select * from contacts").size() == 5);
        OrgChoseActivity picker = pluginCall(screen, action, method, data);
        waitFor(() -> texts(picker.getWindow().getDecorView()).contains("销售部"));
        return picker;
    }

    @Test
    public void multipleChoiceOfContactsAndDepartmentsWithPresetAndExcludedIds() throws Exception {
        makeOrg();
        OrgChoseActivity picker = open(OrgChoseActivity.class, "org", "chose",
                "{\"single\":false,\"callBack\":\"onChosen\",\"chose\":\"" + id("13800000003") + "\"}");
        View screen = picker.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("王五"));
        check(screen, "赵六");
        check(screen, "研发部");
        CheckBox selfBox = (CheckBox) ((android.view.ViewGroup) find(screen, "演示用户(创始人)").getParent()).getChildAt(0);
        assertFalse(selfBox.isEnabled());
        assertEquals(new HashSet<>(Arrays.asList("王五", "赵六", "张三", "李四")), new HashSet<>(chosenNames(picker)));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void singleChoiceKeepsOnlyTheLastContact() throws Exception {
        makeOrg();
        OrgChoseActivity picker = open(CreateOrAddActivity.class, "selectAssignee", null, "{\"callBack\":\"onAssignee\"}");
        View screen = picker.getWindow().getDecorView();
        check(screen, "赵六");
        tap(screen, "销售部");
        waitFor(() -> texts(screen).contains("王五"));
        check(screen, "王五");
        assertEquals(Arrays.asList("王五"), chosenNames(picker));
    }

    @Test
    public void choiceOfADepartment() throws Exception {
        makeOrg();
        OrgChoseActivity picker = open(OrgChoseActivity.class, "org", "chose", "{\"type\":\"DEPARTMENT\",\"single\":true}");
        View screen = picker.getWindow().getDecorView();
        check(screen, "研发部");
        check(screen, "销售部");
        assertEquals(Arrays.asList("销售部"), chosenNames(picker));
    }

    @Test
    public void customerChoiceFromThePluginsList() throws Exception {
        loginAndOpenMain();
        CustomerChooseActivity picker = pluginCall(CustomerChooseActivity.class, "org", "chose",
                "{\"type\":\"CUSTOMER\",\"callBack\":\"onCustomer\",\"data\":[{\"id\":\"k1\",\"name\":\"客户甲\"},{\"id\":\"k2\",\"name\":\"客户乙\"}]}");
        View screen = picker.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("客户乙"));
        check(screen, "客户乙");
        shadowOf(picker).clickMenuItem(1);
        JSONArray values = JSON.parseArray(callbackData());
        assertEquals(1, values.size());
        assertEquals("k2", values.getJSONObject(0).getString("id"));
    }
}
