/*
 * Plain data holder that pairs a platform name with a callback string through getters and setters.
 */
package com.valvozo.h5.bean;

public class AuthRequest {
    private String platform;
    private String callBack;

    public String getCallBack() {
        return callBack;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
