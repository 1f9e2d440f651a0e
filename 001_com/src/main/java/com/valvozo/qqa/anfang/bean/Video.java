package com.valvozo.qqa.anfang.bean;

/** A camera or video recorder channel as the server lists it, with what the video plugins need to play it. */
public class Video {

    private String id;
    private String equipmentId;
    private String cid;
    private String brandId;
    private String brandName;
    private String equipmentAlias;
    private String equipmentType;
    private String equipmentModelId;
    private String uniqueIdentifier;
    private String deviceId;
    private String channelNo;
    private String channelAddress;
    private String channelid;
    private String keyDefence;
    private String token;
    private String recordId;
    private String playStartTime;
    private String playEndTime;
    private String standardCode;
    private String happenTime;
    private String videoSrc;
    private String cloudToken;
    private String pwUserName;
    private String pwPassword;
    private boolean needLoadRecord;
    private long maxTime;
    private String owner;
    private String supplier;
    private String printScreen;
    private int isLianDongFlag;
    private String signalServer;
    private String signalPort;
    private String streamServer;
    private String streamPort;
    private String deviceType;
    private int online;
    private String configurationName;
    private String configurationPsd;
    private String liveUrl;
    private String type;
    private boolean isShare;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getEquipmentAlias() {
        return equipmentAlias;
    }

    public void setEquipmentAlias(String equipmentAlias) {
        this.equipmentAlias = equipmentAlias;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
    }

    public String getEquipmentModelId() {
        return equipmentModelId;
    }

    public void setEquipmentModelId(String equipmentModelId) {
        this.equipmentModelId = equipmentModelId;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getChannelAddress() {
        return channelAddress;
    }

    public void setChannelAddress(String channelAddress) {
        this.channelAddress = channelAddress;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getKeyDefence() {
        return keyDefence;
    }

    public void setKeyDefence(String keyDefence) {
        this.keyDefence = keyDefence;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getPlayStartTime() {
        return playStartTime;
    }

    public void setPlayStartTime(String playStartTime) {
        this.playStartTime = playStartTime;
    }

    public String getPlayEndTime() {
        return playEndTime;
    }

    public void setPlayEndTime(String playEndTime) {
        this.playEndTime = playEndTime;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public void setHappenTime(String happenTime) {
        this.happenTime = happenTime;
    }

    public String getVideoSrc() {
        return videoSrc;
    }

    public void setVideoSrc(String videoSrc) {
        this.videoSrc = videoSrc;
    }

    public String getCloudToken() {
        return cloudToken;
    }

    public void setCloudToken(String cloudToken) {
        this.cloudToken = cloudToken;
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

    public boolean isNeedLoadRecord() {
        return needLoadRecord;
    }

    public void setNeedLoadRecord(boolean needLoadRecord) {
        this.needLoadRecord = needLoadRecord;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getPrintScreen() {
        return printScreen;
    }

    public void setPrintScreen(String printScreen) {
        this.printScreen = printScreen;
    }

    public int getIsLianDongFlag() {
        return isLianDongFlag;
    }

    public void setIsLianDongFlag(int isLianDongFlag) {
        this.isLianDongFlag = isLianDongFlag;
    }

    public String getSignalServer() {
        return signalServer;
    }

    public void setSignalServer(String signalServer) {
        this.signalServer = signalServer;
    }

    public String getSignalPort() {
        return signalPort;
    }

    public void setSignalPort(String signalPort) {
        this.signalPort = signalPort;
    }

    public String getStreamServer() {
        return streamServer;
    }

    public void setStreamServer(String streamServer) {
        this.streamServer = streamServer;
    }

    public String getStreamPort() {
        return streamPort;
    }

    public void setStreamPort(String streamPort) {
        this.streamPort = streamPort;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getConfigurationName() {
        return configurationName;
    }

    public void setConfigurationName(String configurationName) {
        this.configurationName = configurationName;
    }

    public String getConfigurationPsd() {
        return configurationPsd;
    }

    public void setConfigurationPsd(String configurationPsd) {
        this.configurationPsd = configurationPsd;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getIsShare() {
        return isShare;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }

    public void setPlayStartTime(long playStartTime) {
        this.playStartTime = String.valueOf(playStartTime);
    }

    public void setPlayEndTime(long playEndTime) {
        this.playEndTime = String.valueOf(playEndTime);
    }
}
