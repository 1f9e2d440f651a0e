package com.valvozo.qqa.installer.core;

import com.androidnetworking.error.ANError;

/**
 * <h1>ErrorCallback</h1>
 * 错误回调定义
 *
 */
public interface ErrorCallback<V extends BaseView> {

  /**
   * 请求出错 回调
   *
   */
  void onError(ANError apiError);
}
