package com.valvozo.qqa.installer.core;

import android.os.Environment;

/**
 * <h1>DownloadConfig</h1>
 * 下载配置接口, 定义了下载后保存到文件系统的根目录
 *
 */
public interface DownloadConfig {

  /**
   * 下载根目录
   */
  String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download";
}
