package com.valvozo.qqa.installer.bean;

import com.valvozo.qqa.installer.model.NewMsgSettings;

import java.io.Serializable;
import java.util.List;

public class UserData implements Serializable {

  /**
   * 欢迎词
   */
  private String welcome;
  /**
   * 关于协议
   */
  private AppRights abouts;

  private List<NewMsgSettings> notification;

  /**
   * 欢迎词
   */
  public String getWelcome() {
    return welcome;
  }

  public void setWelcome(String welcome) {
    this.welcome = welcome;
  }

  public AppRights getAbouts() {
    return abouts;
  }

  public void setAbouts(AppRights abouts) {
    this.abouts = abouts;
  }

  public List<NewMsgSettings> getNotification() {
    return notification;
  }

  public void setNotification(List<NewMsgSettings> notification) {
    this.notification = notification;
  }
}
