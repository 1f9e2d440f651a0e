/*
 * Holds one packet: an ask type, a string payload that the field comment says is JSON, a result
 * code, an id, a send time and an operating company id. The varargs constructor builds the payload
 * string. The setters for data, ask, code and id return this so calls can be chained, while the
 * time and company setters do not. The constants name the ask and code values, and @Keep stops
 * code shrinking from removing or renaming the class.
 */
package com.valvozo.im.service;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

@Keep
public class DataPacket {


    /**
     * Packet type, one of the ASK_ constants; it stays null after the no-argument constructor.
     */
    private Integer ask;
    //数据包数据内容，为JSON格式数据
    private String data;

    //操作结果状态  0, "操作失败"),1, "操作成功"
    private Integer code;
    private String id;
    private Long time;//发送时间
    private String optCompanyId;

    /**
     * These match the 0 and 1 values described on the code field.
     */
    public static final int CODE_FAILED = 0;
    public static final int CODE_OK = 1;

    public static final int ASK_LOGIN = 0;
    public static final int ASK_LOGOUT = 1;//注销
    public static final int ASK_HEARTBEAT = 2;//心跳
    public static final int ASK_MESSAGE = 20;//消息
    public static final int ASK_ACK = 200;
    public static final int ASK_LOCATION = 100;

    public static final int ASK_CHANGE_COMPANY = 57; //切换公司
    public static final int ASK_IMPORTANT_NOTICE = 58; //系统重要提醒
    public static final int ASK_PLATFORM_CHANGE = 59; //平台消息
    public static final int ASK_CHANGE_POSITION = 60;//职位变化
    public static final int ASK_QUIT_COMPANY = 61 ;//退出公司
    public static final int ASK_CONTACT_CHANGE = 62;//通讯录变化
    public static final int ASK_NAME_FACE_CHANGE = 65;//姓名，头像变化
    public static final int ASK_CHANGE_USER_RESOURCES=66;//用户更新公司/部门/岗位
    public static final int ASK_PLATFORM_ON=67;

    public DataPacket() {
    }

    /**
     * With no payload, data stays null. A single String is stored as it is, and any other single
     * object becomes its fastjson JSON text, so a map {a=1} gives {"a":1}. Two or more values
     * become one JSON array, so ("x", 2) gives ["x",2]. The code, id and time fields stay null.
     */
    public DataPacket(int ask, Object... data) {
        if (data.length != 0) {
            if (data.length == 1) {
                if (data[0] instanceof String) {
                    this.data = (String) data[0];
                } else {
                    this.data = JSONObject.toJSONString(data[0]);
                }
            } else {
                this.data = JSONObject.toJSONString(data);
            }
        }
        this.ask = ask;
    }


    public String getData() {
        return data;
    }

    public DataPacket setData(String data) {
        this.data = data;
        return this;
    }


    public Integer getAsk() {
        return ask;
    }

    public DataPacket setAsk(Integer ask) {
        this.ask = ask;
        return this;
    }

    public Integer getCode() {
        return code;
    }

    public DataPacket setCode(Integer code) {
        this.code = code;
        return this;
    }

    public String getId() {
        return id;
    }

    public DataPacket setId(String id) {
        this.id = id;
        return this;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getOptCompanyId() {
        return optCompanyId;
    }

    public void setOptCompanyId(String optCompanyId) {
        this.optCompanyId = optCompanyId;
    }
}
