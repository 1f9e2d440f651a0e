package com.valvozo.qqa.anfang.bean;

import java.util.List;

/** A control history entry: a date group holding its items, or an item with its time and action. */
public class EquipmentCtrlBean {

    private String date;
    private List<EquipmentCtrlBean> items;
    private String time;
    private String action;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<EquipmentCtrlBean> getItems() {
        return items;
    }

    public void setItems(List<EquipmentCtrlBean> items) {
        this.items = items;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
