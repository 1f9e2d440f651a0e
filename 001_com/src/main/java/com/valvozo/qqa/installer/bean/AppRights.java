package com.valvozo.qqa.installer.bean;

import java.io.Serializable;

public class AppRights implements Serializable {

  /**
   * 协议地址
   */
  private String protocol;
  /**
   * 中文全文
   */
  private String cnRights;
  /**
   * 英文全文
   */
  private String enRights;

  public String getProtocol() {
    return protocol;
  }

  public void setProtocol(String protocol) {
    this.protocol = protocol;
  }

  public String getCnRights() {
    return cnRights;
  }

  public void setCnRights(String cnRights) {
    this.cnRights = cnRights;
  }

  public String getEnRights() {
    return enRights;
  }

  public void setEnRights(String enRights) {
    this.enRights = enRights;
  }
}
