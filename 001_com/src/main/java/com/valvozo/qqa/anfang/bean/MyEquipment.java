package com.valvozo.qqa.anfang.bean;

import java.util.List;

/** The equipment of the user: welcome text, groups, equipment and videos. */
public class MyEquipment {

    private String welcome;
    private List<EquipmentGroup> equipmentGroupList;
    private List<Equipment> equipmentList;
    private List<Video> videoList;

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public List<EquipmentGroup> getEquipmentGroupList() {
        return equipmentGroupList;
    }

    public void setEquipmentGroupList(List<EquipmentGroup> equipmentGroupList) {
        this.equipmentGroupList = equipmentGroupList;
    }

    public List<Equipment> getEquipmentList() {
        return equipmentList;
    }

    public void setEquipmentList(List<Equipment> equipmentList) {
        this.equipmentList = equipmentList;
    }

    public List<Video> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<Video> videoList) {
        this.videoList = videoList;
    }
}
