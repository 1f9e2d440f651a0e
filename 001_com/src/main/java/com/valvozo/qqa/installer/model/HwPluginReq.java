/*
 * Request payload for a device plugin, holding a play type string, an upload URL, a list of
 * HwDeviceInfo, a single HwDeviceInfo item and an isMulti flag. Nothing here ties the flag to
 * whether the list or the single item is filled; both are independent plain properties.
 */
package com.valvozo.qqa.installer.model;

import java.util.List;

public class HwPluginReq {
    /**
     * Defaults to false when no setter is called.
     */
    private boolean isMulti = false;
    private String playType;
    private String uploadUrl;
    private List<HwDeviceInfo> list;
    private HwDeviceInfo item;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public boolean isMulti() {
        return isMulti;
    }

    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    public HwDeviceInfo getItem() {
        return item;
    }

    public void setItem(HwDeviceInfo item) {
        this.item = item;
    }

    public List<HwDeviceInfo> getList() {
        return list;
    }

    public void setList(List<HwDeviceInfo> list) {
        this.list = list;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }
}
