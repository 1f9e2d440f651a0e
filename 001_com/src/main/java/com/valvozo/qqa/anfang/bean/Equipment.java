/*
 * Holds one mutable record of Strings, ints, booleans and three lists, each behind a plain getter
 * and setter, with isLocked as the only field given a starting value. The @Keep annotation from
 * the Android support library keeps the class and its members from being removed or renamed when
 * the app is shrunk, so the field and accessor names shown here stay as written at run time.
 * Fields are scattered below their accessors, which does not affect behavior.
 */
package com.valvozo.qqa.anfang.bean;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class Equipment {

    /**
     * id and equipmentId are both Strings and are set separately, so one can be non-null while the
     * other is null.
     */
    private String id;
    private String uniqueIdentifier;
    private String equipmentAlias;
    private boolean hasWarning;
    /**
     * currentStatus is an int here but a String in AFShopBCFBean.CustEquipmentListBean, so moving
     * a value between them takes Integer.parseInt or String.valueOf, and parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    private int currentStatus;
    private String brandName;
    /**
     * equipmentOnline is a String while isOnline below is an int; the two are independent fields,
     * and nothing here keeps them consistent.
     */
    private String equipmentOnline;
    private String groupCode;
    private String deviceId;
    private String operateTime;
    /**
     * getOptInfo returns this stored reference, so changes to the list show up in this object; it
     * is null until setOptInfo is called.
     */
    private List<EquipmentOpt> optInfo;

    public boolean isHasCamera() {
        return hasCamera;
    }

    public void setHasCamera(boolean hasCamera) {
        this.hasCamera = hasCamera;
    }

    private boolean hasCamera;


    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    private int isOnline;


    public String getEquipmentAlias() {
        return equipmentAlias;
    }

    public void setEquipmentAlias(String equipmentAlias) {
        this.equipmentAlias = equipmentAlias;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEquipmentOnline() {
        return equipmentOnline;
    }

    public void setEquipmentOnline(String equipmentOnline) {
        this.equipmentOnline = equipmentOnline;
    }



    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public boolean isHasWarning() {
        return hasWarning;
    }

    public void setHasWarning(boolean hasWarning) {
        this.hasWarning = hasWarning;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public List<EquipmentOpt> getOptInfo() {
        return optInfo;
    }

    public void setOptInfo(List<EquipmentOpt> optInfo) {
        this.optInfo = optInfo;
    }

    public String getStatusContent() {
        return statusContent;
    }

    public void setStatusContent(String statusContent) {
        this.statusContent = statusContent;
    }

    private String statusContent;

    public int getHasWarningMsg() {
        return hasWarningMsg;
    }

    public void setHasWarningMsg(int hasWarningMsg) {
        this.hasWarningMsg = hasWarningMsg;
    }

    /**
     * hasWarningMsg is an int, separate from the boolean hasWarning above; setting one does not
     * change the other.
     */
    private int hasWarningMsg;

    public List<EquipmentFunction> getMoreFunction() {
        return moreFunction;
    }

    public void setMoreFunction(List<EquipmentFunction> moreFunction) {
        this.moreFunction = moreFunction;
    }

    private List<EquipmentFunction> moreFunction;

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    private String equipmentId;

    public String getEquipmentModelId() {
        return equipmentModelId;
    }

    public void setEquipmentModelId(String equipmentModelId) {
        this.equipmentModelId = equipmentModelId;
    }

    private String equipmentModelId;

    public int getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }

    /**
     * Starts at -1 instead of Java's default 0, so getIsLocked returns -1 for an instance whose
     * setIsLocked was never called, keeping that case apart from a value of 0 that was set.
     */
    private int isLocked= -1;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String remark;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    private String deviceToken;

    public int getIsTalked() {
        return isTalked;
    }

    public void setIsTalked(int isTalked) {
        this.isTalked = isTalked;
    }

    private int isTalked;


    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    private String deviceCode;


    public String getIsPw() {
        return isPw;
    }

    public void setIsPw(String isPw) {
        this.isPw = isPw;
    }



    /**
     * isPw is a String, not a boolean, so it is null rather than false when unset.
     */
    private String isPw;


    public List<Video> getCameraInfoList() {
        return cameraInfoList;
    }

    public void setCameraInfoList(List<Video> cameraInfoList) {
        this.cameraInfoList = cameraInfoList;
    }

    private List<Video> cameraInfoList;


}
