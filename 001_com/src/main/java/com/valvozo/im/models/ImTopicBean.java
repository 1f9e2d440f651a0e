package com.valvozo.im.models;

import com.valvozo.qqa.installer.adapter.AdapterItem;

import java.util.List;

/**
 * A conversation (im_topic row, and the topic the server returns). type: 1 single chat, 2 group, 3 work/system
 * notices, 4 department group, 5 company group. The second block is filled for display (list, org pickers).
 */
public class ImTopicBean implements AdapterItem {
    private String topicId;
    private String name;
    private int type;
    private String username;
    private String companyId;
    private String orgId;
    private String creator;
    private String announcement;
    private String thumbnail;
    private Long lastTime;
    private Long lastSyncTime;
    private int fixTop;
    private int forceTop;
    private int onNotify;
    private int reserved;
    private List<ImTopicUser> users;

    private List<String> groupFaces;
    private int unreadCount;
    private String lastMsg;
    private ImMessageContentBean contentBean;
    private String id;
    private String[] urls;
    private boolean checked;
    private transient int parentPosition = -1;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Long getLastTime() {
        return lastTime;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public Long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(Long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public int getFixTop() {
        return fixTop;
    }

    public void setFixTop(int fixTop) {
        this.fixTop = fixTop;
    }

    public int getForceTop() {
        return forceTop;
    }

    public void setForceTop(int forceTop) {
        this.forceTop = forceTop;
    }

    public int getOnNotify() {
        return onNotify;
    }

    public void setOnNotify(int onNotify) {
        this.onNotify = onNotify;
    }

    public int getReserved() {
        return reserved;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    public List<ImTopicUser> getUsers() {
        return users;
    }

    public void setUsers(List<ImTopicUser> users) {
        this.users = users;
    }

    public List<String> getGroupFaces() {
        return groupFaces;
    }

    public void setGroupFaces(List<String> groupFaces) {
        this.groupFaces = groupFaces;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public ImMessageContentBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(ImMessageContentBean contentBean) {
        this.contentBean = contentBean;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String[] getUrls() {
        return urls;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** The id the org pickers select by: the topic id unless set apart. */
    public String getId() {
        return id != null ? id : topicId;
    }

    @Override
    public String parent() {
        return "";
    }

    @Override
    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }
}
