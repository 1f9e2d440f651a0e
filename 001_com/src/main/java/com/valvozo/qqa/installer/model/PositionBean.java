package com.valvozo.qqa.installer.model;

import java.io.Serializable;

/**
 * 职务 (companyEmployeePosition 接口)
 */
public class PositionBean implements Serializable {
    private int id;
    private String positionName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }
}
