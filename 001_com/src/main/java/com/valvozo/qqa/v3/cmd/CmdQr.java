package com.valvozo.qqa.v3.cmd;

/**
 * 二维码里的指令，如 {"type":"addCompany","companyId":"..."}（扫码加入公司）
 */
public class CmdQr {
    private String type;
    private String companyId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
