package com.valvozo.qqa.anfang.bean;

/** A JavaScript callback: the function name and the parameters handed back to it. */
public class JSCallBack {

    private String callback;
    private String params;

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
