package com.valvozo.qqa.installer.model;

import java.io.Serializable;

/**
 * 新消息通知设置项 (appConfigList.json 的 notification), 用 setConfigOpenOrClose 开关
 */
public class NewMsgSettings implements Serializable {
    private String configName;
    private String configVal;
    private String remark;

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public String getConfigVal() {
        return configVal;
    }

    public void setConfigVal(String configVal) {
        this.configVal = configVal;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isOpen() {
        return "1".equals(configVal);
    }
}
