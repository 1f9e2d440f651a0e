package com.valvozo.qqa.installer.http;

/**
 * 出错时服务端返回的消息体
 */
public class BaseResult {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
