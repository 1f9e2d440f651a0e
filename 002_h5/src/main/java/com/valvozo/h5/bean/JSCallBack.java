package com.valvozo.h5.bean;

/**
 * A script callback of the page: the function (name or source) and the arguments it is called with.
 */
public class JSCallBack {
    private String callback;
    private String params;

    public JSCallBack() {
    }

    public JSCallBack(String callback, String params) {
        this.callback = callback;
        this.params = params;
    }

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

    @Override
    public String toString() {
        return callback + "(" + params + ")";
    }
}
