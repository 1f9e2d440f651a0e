package com.valvozo.im.models;

import com.alibaba.fastjson.annotation.JSONField;
import com.valvozo.im.chat.ChatViewHolder;

/**
 * A chat message as the screens show it (im_message row; time in milliseconds). sendSuccess: 0 sending/unsent,
 * 1 sent, -1 failed. nextMsgTime is the time of the neighbouring message, for the time label.
 */
public class ImMessageBean {
    private String msgId;
    private Long topicId;
    private String companyId;
    private String sender;
    private String senderName;
    private String senderThumbnail;
    private String receiver;
    private String username;
    private String content;
    private int contentType;
    private Integer ask;
    private Integer code;
    private Long messageTime;
    private int isRead;
    private int sendSuccess;
    private int sort;

    private long nextMsgTime;
    private ChatImg chatImg;
    private ImMessageContentBean contentBean;
    private transient ChatViewHolder viewHolder;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderThumbnail() {
        return senderThumbnail;
    }

    public void setSenderThumbnail(String senderThumbnail) {
        this.senderThumbnail = senderThumbnail;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public Integer getAsk() {
        return ask;
    }

    public void setAsk(Integer ask) {
        this.ask = ask;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(Long messageTime) {
        this.messageTime = messageTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getSendSuccess() {
        return sendSuccess;
    }

    public void setSendSuccess(int sendSuccess) {
        this.sendSuccess = sendSuccess;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getNextMsgTime() {
        return nextMsgTime;
    }

    public void setNextMsgTime(long nextMsgTime) {
        this.nextMsgTime = nextMsgTime;
    }

    public ChatImg getChatImg() {
        return chatImg;
    }

    public void setChatImg(ChatImg chatImg) {
        this.chatImg = chatImg;
    }

    public ImMessageContentBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(ImMessageContentBean contentBean) {
        this.contentBean = contentBean;
    }

    @JSONField(serialize = false)
    public ChatViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ChatViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
