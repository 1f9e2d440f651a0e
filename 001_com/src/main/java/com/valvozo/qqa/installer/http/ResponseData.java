package com.valvozo.qqa.installer.http;

/**
 * 服务端统一返回格式：{"success":true,"message":"","obj":{},"timeStamp":0}
 */
public class ResponseData<T> {
    private boolean success;
    private int code;
    private String message;
    private T obj;
    private Long timeStamp;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
