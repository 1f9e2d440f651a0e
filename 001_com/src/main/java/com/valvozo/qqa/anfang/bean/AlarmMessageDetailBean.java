package com.valvozo.qqa.anfang.bean;

import java.util.List;

/** The detail of an alarm: its entity, the device token, its videos, the handling log and the photos. */
public class AlarmMessageDetailBean {

    private QqsDeviceTokenBean qqsDeviceToken;
    private EntityBean entity;
    private List<Video> nvrList;
    private List<Video> sxtList;
    private Video cloudRecord;
    private List<WarningLogListBean> warningLogList;
    private List<FileListBean> fileList;

    public QqsDeviceTokenBean getQqsDeviceToken() {
        return qqsDeviceToken;
    }

    public void setQqsDeviceToken(QqsDeviceTokenBean qqsDeviceToken) {
        this.qqsDeviceToken = qqsDeviceToken;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public List<Video> getNvrList() {
        return nvrList;
    }

    public void setNvrList(List<Video> nvrList) {
        this.nvrList = nvrList;
    }

    public List<Video> getSxtList() {
        return sxtList;
    }

    public void setSxtList(List<Video> sxtList) {
        this.sxtList = sxtList;
    }

    public Video getCloudRecord() {
        return cloudRecord;
    }

    public void setCloudRecord(Video cloudRecord) {
        this.cloudRecord = cloudRecord;
    }

    public List<WarningLogListBean> getWarningLogList() {
        return warningLogList;
    }

    public void setWarningLogList(List<WarningLogListBean> warningLogList) {
        this.warningLogList = warningLogList;
    }

    public List<FileListBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public static class Record {

        private String recordId;
        private String localBeginTime;
        private String localEndTime;
        private String channelNo;

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getLocalBeginTime() {
            return localBeginTime;
        }

        public void setLocalBeginTime(String localBeginTime) {
            this.localBeginTime = localBeginTime;
        }

        public String getLocalEndTime() {
            return localEndTime;
        }

        public void setLocalEndTime(String localEndTime) {
            this.localEndTime = localEndTime;
        }

        public String getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(String channelNo) {
            this.channelNo = channelNo;
        }
    }

    public static class QqsDeviceTokenBean {

        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    public static class EntityBean {

        private int id;
        private Record record;
        private String keyDefence;
        private String channelid;
        private String standardCode;
        private String standardCodeDesc;
        private String happenTime;
        private String uniqueIdentifier;
        private String videoSrc;
        private String cloudToken;
        private String pwUsername;
        private String pwPassword;
        private String custName;
        private String sectorPlace;
        private String warningContent;
        private String dealStatus;
        private String phone;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Record getRecord() {
            return record;
        }

        public void setRecord(Record record) {
            this.record = record;
        }

        public String getKeyDefence() {
            return keyDefence;
        }

        public void setKeyDefence(String keyDefence) {
            this.keyDefence = keyDefence;
        }

        public String getChannelid() {
            return channelid;
        }

        public void setChannelid(String channelid) {
            this.channelid = channelid;
        }

        public String getStandardCode() {
            return standardCode;
        }

        public void setStandardCode(String standardCode) {
            this.standardCode = standardCode;
        }

        public String getStandardCodeDesc() {
            return standardCodeDesc;
        }

        public void setStandardCodeDesc(String standardCodeDesc) {
            this.standardCodeDesc = standardCodeDesc;
        }

        public String getHappenTime() {
            return happenTime;
        }

        public void setHappenTime(String happenTime) {
            this.happenTime = happenTime;
        }

        public String getUniqueIdentifier() {
            return uniqueIdentifier;
        }

        public void setUniqueIdentifier(String uniqueIdentifier) {
            this.uniqueIdentifier = uniqueIdentifier;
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

        public String getCustName() {
            return custName;
        }

        public void setCustName(String custName) {
            this.custName = custName;
        }

        public String getSectorPlace() {
            return sectorPlace;
        }

        public void setSectorPlace(String sectorPlace) {
            this.sectorPlace = sectorPlace;
        }

        public String getWarningContent() {
            return warningContent;
        }

        public void setWarningContent(String warningContent) {
            this.warningContent = warningContent;
        }

        public String getDealStatus() {
            return dealStatus;
        }

        public void setDealStatus(String dealStatus) {
            this.dealStatus = dealStatus;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    public static class FileListBean {

        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    public static class WarningLogListBean {

        private int operateType;
        private String operateTime;
        private String operater;
        private String warningType;
        private String operateSuggestion;
        private String operateTypeDesc;
        private String phone;
        private boolean show;
        private String warningDealDesc;

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }

        public String getOperater() {
            return operater;
        }

        public void setOperater(String operater) {
            this.operater = operater;
        }

        public String getWarningType() {
            return warningType;
        }

        public void setWarningType(String warningType) {
            this.warningType = warningType;
        }

        public String getOperateSuggestion() {
            return operateSuggestion;
        }

        public void setOperateSuggestion(String operateSuggestion) {
            this.operateSuggestion = operateSuggestion;
        }

        public String getOperateTypeDesc() {
            return operateTypeDesc;
        }

        public void setOperateTypeDesc(String operateTypeDesc) {
            this.operateTypeDesc = operateTypeDesc;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public boolean getShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getWarningDealDesc() {
            return warningDealDesc;
        }

        public void setWarningDealDesc(String warningDealDesc) {
            this.warningDealDesc = warningDealDesc;
        }
    }
}
