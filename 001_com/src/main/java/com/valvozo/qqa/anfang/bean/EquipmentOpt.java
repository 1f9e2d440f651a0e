package com.valvozo.qqa.anfang.bean;

/** An operation a host offers (arm, disarm, ...). */
public class EquipmentOpt {

    private String name;
    private String opt;
    private String groupCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }
}
