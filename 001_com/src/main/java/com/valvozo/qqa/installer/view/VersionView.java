package com.valvozo.qqa.installer.view;

import com.valvozo.qqa.installer.core.BaseView;
import com.valvozo.qqa.installer.model.Versions;

import java.util.List;

/**
 * 版本检查与下载安装的界面
 */
public interface VersionView extends BaseView {
    void showVersions(List<Versions> versions);

    void showVersion(Versions versions);

    void showUpdateDialog();

    void showDownloading();

    void hideDownloading();

    void onDownloadFinish();

    void onDownloadFailed();
}
