/*
 * Flat node for an expandable grouped list: an instance can describe a group or a device, and
 * childList lets a node hold further AFNewCustomBean nodes. It carries the same field names as the
 * group, host, channel and camera beans in AFNewBean, with the play-time limit stored directly as
 * videoPlayMaxTime rather than through an annotated maxTime. expand, viewType, parent and parentId
 * are plain fields set and read by callers. The class derives only two values, in getTitle and
 * getChannelNo.
 */
package com.valvozo.qqa.anfang.bean;

import android.text.TextUtils;

import java.util.List;

public class AFNewCustomBean {
    //分组编号
    private String groupCode;
    /**
     * Set on its own and not kept in step with childList by this class, so the two can differ.
     */
    private int childSize = 0;

    //是否是默认分组
    private boolean defGroup;

    private String owner;
    private String icon;
    private String url;
    private String params;

    private long videoPlayMaxTime;
    //子菜单列表
    private List<AFNewCustomBean> childList;
    //是否打开.默认关闭
    private boolean expand = false;

    private int viewType;
    //    子菜单id
    private int childId;

    //    类型
    private int type;
    private boolean parent;

    //父id
    private int parentId;

    private String title;
    //是否是转控设备
    private boolean selfZj;
    //判断子设备的zjName
    private String zjName;

    private String equipmentModelId;
    private String brandId;
    private boolean isShare;

    private String equipmentAlias;
    private String deviceId;
    private String uniqueIdentifier;
    private String deviceCode;
    private String pwUserName;
    private String pwPassword;
    /**
     * Boxed so the stored value can be null, though getChannelNo never returns null.
     */
    private Integer channelNo;
    private String liveUrl;
    private String channelAddress;
    //设备在线离线状态
    private String currentStatus;

    private String token;
    /**
     * Boxed Integer; getEquipmentId returns null when unset, unlike getChannelNo.
     */
    private Integer equipmentId;
    private int id;


    private int appUserId;

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public boolean isSelfZj() {
        return selfZj;
    }

    public void setSelfZj(boolean selfZj) {
        this.selfZj = selfZj;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public List<AFNewCustomBean> getChildList() {
        return childList;
    }

    public void setChildList(List<AFNewCustomBean> childList) {
        this.childList = childList;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getChildId() {
        return childId;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        // A null or empty title reads back as an empty string, so callers never receive null.
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getZjName() {
        return zjName;
    }

    public void setZjName(String zjName) {
        this.zjName = zjName;
    }

    public long getVideoPlayMaxTime() {
        return videoPlayMaxTime;
    }

    public void setVideoPlayMaxTime(long videoPlayMaxTime) {
        this.videoPlayMaxTime = videoPlayMaxTime;
    }

    public String getPwUserName() {
        return pwUserName;
    }

    public void setPwUserName(String pwUserName) {
        this.pwUserName = pwUserName;
    }

    public String getPwPassword() {
        return pwPassword;
    }

    public void setPwPassword(String pwPassword) {
        this.pwPassword = pwPassword;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(Integer equipmentId) {
        this.equipmentId = equipmentId;
    }

    public Integer getChannelNo() {
        // A null channel number reads as 0: a node built without setChannelNo reports channel 0.
        return channelNo == null ? 0 : channelNo;
    }

    public void setChannelNo(Integer channelNo) {
        this.channelNo = channelNo;
    }

    public String getChannelAddress() {
        return channelAddress;
    }

    public void setChannelAddress(String channelAddress) {
        this.channelAddress = channelAddress;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getEquipmentAlias() {
        return equipmentAlias;
    }

    public void setEquipmentAlias(String equipmentAlias) {
        this.equipmentAlias = equipmentAlias;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    /**
     * Only this getIsShare/setIsShare pair reaches isShare here; unlike the AFNewBean nested
     * beans, there is no isShare() method.
     */
    public boolean getIsShare() {
        return isShare;
    }

    public void setIsShare(boolean share) {
        isShare = share;
    }

    public String getEquipmentModelId() {
        return equipmentModelId;
    }

    public void setEquipmentModelId(String equipmentModelId) {
        this.equipmentModelId = equipmentModelId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public int getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public int getChildSize() {
        return childSize;
    }

    public void setChildSize(int childSize) {
        this.childSize = childSize;
    }

    /**
     * Primitive flag, false unless setDefGroup(true) is called.
     */
    public boolean isDefGroup() {
        return defGroup;
    }

    public void setDefGroup(boolean defGroup) {
        this.defGroup = defGroup;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
