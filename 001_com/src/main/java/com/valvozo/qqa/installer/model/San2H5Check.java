package com.valvozo.qqa.installer.model;

/**
 * 扫码打开 H5 的校验：扫到的地址须包含 check，否则提示 error
 */
public class San2H5Check {
    private String check;
    private String error;

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
