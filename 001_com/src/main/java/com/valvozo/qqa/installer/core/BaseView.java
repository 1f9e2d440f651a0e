/*
 * Contract a presenter uses to report back to its screen: error text given as a string or a
 * resource id, showing and delayed hiding of loading, and session expiry.
 */
package com.valvozo.qqa.installer.core;

import android.support.annotation.StringRes;

/**
 * <h1>BaseView</h1>
 * 用于记录UI的行为, 这里多半就只是显示/隐藏加载控件以及错误消息的弹出
 *
 */
public interface BaseView {

  void showError(String message);
  void showError(@StringRes int resId);
  void showLoading();
  void onSessionExpired();
  void hideLoading(long delay);
}
