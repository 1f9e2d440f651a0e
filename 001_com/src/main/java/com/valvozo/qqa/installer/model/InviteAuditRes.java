package com.valvozo.qqa.installer.model;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 邀请审核列表 (companyEmployee/inviteAudit.json 的 obj)
 */
public class InviteAuditRes {
    private int total;
    private List<JSONObject> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<JSONObject> getList() {
        return list;
    }

    public void setList(List<JSONObject> list) {
        this.list = list;
    }
}
