/*
 * Holds four lists of AFNewBean, a boolean flag and a String, each exposed through a plain getter
 * and setter with no checks or derived values. The lists start null and the flag starts false
 * until set, and each getter hands back the stored list itself, so edits made through it change
 * this object.
 */
package com.valvozo.qqa.anfang.bean;

import java.util.List;

public class AFShopNewBean {
    private List<AFNewBean> videoShopGroupList;
    /**
     * Note the lowercase v in sharevideoShopGroupList; its accessors are
     * getSharevideoShopGroupList and setSharevideoShopGroupList, unlike the capitalized
     * videoShopGroupList pair.
     */
    private List<AFNewBean> sharevideoShopGroupList;
    private List<AFNewBean> zjShopGroupList;
    private List<AFNewBean> zjShopShareGroupList;
    private boolean notBind;
    private String welcome;

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public boolean isNotBind() {
        return notBind;
    }

    public void setNotBind(boolean notBind) {
        this.notBind = notBind;
    }

    public List<AFNewBean> getSharevideoShopGroupList() {
        return sharevideoShopGroupList;
    }

    public void setSharevideoShopGroupList(List<AFNewBean> sharevideoShopGroupList) {
        this.sharevideoShopGroupList = sharevideoShopGroupList;
    }

    public List<AFNewBean> getVideoShopGroupList() {
        return videoShopGroupList;
    }

    public void setVideoShopGroupList(List<AFNewBean> videoShopGroupList) {
        this.videoShopGroupList = videoShopGroupList;
    }

    public List<AFNewBean> getZjShopGroupList() {
        return zjShopGroupList;
    }

    public void setZjShopGroupList(List<AFNewBean> zjShopGroupList) {
        this.zjShopGroupList = zjShopGroupList;
    }

    public List<AFNewBean> getZjShopShareGroupList() {
        return zjShopShareGroupList;
    }

    public void setZjShopShareGroupList(List<AFNewBean> zjShopShareGroupList) {
        this.zjShopShareGroupList = zjShopShareGroupList;
    }

}
