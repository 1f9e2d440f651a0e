package com.valvozo.qqa.installer.core;

import com.a.a.a_2;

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
  void onError(a_2 apiError);
}
