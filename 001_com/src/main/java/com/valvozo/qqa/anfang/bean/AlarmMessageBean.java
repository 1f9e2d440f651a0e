/*
 * Holds one flat, mutable record made of Strings, ints, a long, three Video references and one
 * AlarmMessageDetailBean.Record, each behind a plain getter and setter. Nothing is parsed,
 * validated or computed: times, statuses and codes are kept as the Strings given, so comparing
 * them needs equals and a null check. Several fields are declared below their accessors, and that
 * placement has no effect on behavior.
 */
package com.valvozo.qqa.anfang.bean;

public class AlarmMessageBean {

    private String supplier;
    /**
     * nvrEntity, sxtEntity and cloudRecord all share the Video type, so any of them can be
     * assigned from the same Video instance; each stays null until set.
     */
    private Video nvrEntity;
    private Video sxtEntity;
    private String channelid;
    /**
     * Reuses the Record type nested in AlarmMessageDetailBean rather than a type of its own; it is
     * null until setRecord is called.
     */
    private AlarmMessageDetailBean.Record record;
    /**
     * equipmentId and the id below are ints that default to 0 when never set, which callers cannot
     * tell apart from an explicit 0.
     */
    private int equipmentId;
    private String areaCode;
    private String custName;
    private String standardCode;
    /**
     * dealStatus, bindStatus, isRealWarning and keyDefence are Strings, not booleans or ints, so
     * any check against them is a String comparison, and calling equals on one of these fields
     * while it is null throws NullPointerException.
     */
    private String dealStatus;
    private String custNameQqa;
    private String sectorPlace;
    private String bindStatus;
    private String isRealWarning;
    private String warningContent;
    private int id;
    /**
     * happenTime and createTime are kept as raw Strings; no date parsing happens here, so their
     * format is whatever the setter was given.
     */
    private String happenTime;
    private String eventComments;
    private String standardCodeDesc;
    private String createTime;
    private String keyDefence;
    private Video cloudRecord;
    private String cloudToken;
    public String getCloudToken() {
        return cloudToken;
    }

    public void setCloudToken(String cloudToken) {
        this.cloudToken = cloudToken;
    }
    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public Video getSxtEntity() {
        return sxtEntity;
    }

    public void setSxtEntity(Video sxtEntity) {
        this.sxtEntity = sxtEntity;
    }


    public String getStandardCodeDesc() {
        return standardCodeDesc;
    }

    public void setStandardCodeDesc(String standardCodeDesc) {
        this.standardCodeDesc = standardCodeDesc;
    }

    public String getEventComments() {
        return eventComments;
    }

    public void setEventComments(String eventComments) {
        this.eventComments = eventComments;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    private String uniqueIdentifier;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWarningContent() {
        return warningContent;
    }

    public void setWarningContent(String warningContent) {
        this.warningContent = warningContent;
    }

    public String getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }

    public int getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(int equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public void setHappenTime(String happenTime) {
        this.happenTime = happenTime;
    }

    public Video getNvrEntity() {
        return nvrEntity;
    }

    public void setNvrEntity(Video nvrEntity) {
        this.nvrEntity = nvrEntity;
    }

    public String getIsRealWarning() {
        return isRealWarning;
    }

    public void setIsRealWarning(String isRealWarning) {
        this.isRealWarning = isRealWarning;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getSectorPlace() {
        return sectorPlace;
    }

    public void setSectorPlace(String sectorPlace) {
        this.sectorPlace = sectorPlace;
    }

    public String getCustNameQqa() {
        return custNameQqa;
    }

    public void setCustNameQqa(String custNameQqa) {
        this.custNameQqa = custNameQqa;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public AlarmMessageDetailBean.Record getRecord() {
        return record;
    }

    public void setRecord(AlarmMessageDetailBean.Record record) {
        this.record = record;
    }

    public String getKeyDefence() {
        return keyDefence;
    }

    public void setKeyDefence(String keyDefence) {
        this.keyDefence = keyDefence;
    }

    public Video getCloudRecord() {
        return cloudRecord;
    }

    public void setCloudRecord(Video cloudRecord) {
        this.cloudRecord = cloudRecord;
    }

    public String getPwUsername() {
        return pwUsername;
    }

    public void setPwUsername(String pwUsername) {
        this.pwUsername = pwUsername;
    }

    public String getPwPassword() {
        return pwPassword;
    }

    public void setPwPassword(String pwPassword) {
        this.pwPassword = pwPassword;
    }

    /**
     * pwUsername and pwPassword are plain String fields, stored and returned as given with no
     * transformation in either direction.
     */
    private String pwUsername;
    private String pwPassword;

    public String getLinkageid() {
        return linkageid;
    }

    public void setLinkageid(String linkageid) {
        this.linkageid = linkageid;
    }

    private String linkageid;

    public String getVideoSrc() {
        return videoSrc;
    }

    public void setVideoSrc(String videoSrc) {
        this.videoSrc = videoSrc;
    }

    private String videoSrc;

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    private String owner;

    /**
     * Returns a long, while the videoPlayMaxTime fields in AFShopBCFBean's nested beans are ints.
     * Passing one of those to setVideoPlayMaxTime widens without a cast, but going back needs
     * (int), which wraps values above 2147483647: for example, 3000000000 becomes -1294967296.
     */
    public long getVideoPlayMaxTime() {
        return videoPlayMaxTime;
    }

    public void setVideoPlayMaxTime(long videoPlayMaxTime) {
        this.videoPlayMaxTime = videoPlayMaxTime;
    }

    /**
     * The field and its accessors use a lowercase i, so the JavaBeans property name is channelid,
     * not channelId.
     */
    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    /**
     * Declared at the class end, after its accessors; being a long, it defaults to 0L when never
     * set.
     */
    private long videoPlayMaxTime;



}
