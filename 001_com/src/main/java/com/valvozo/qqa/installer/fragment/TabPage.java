package com.valvozo.qqa.installer.fragment;

/**
 * 主界面底部选项卡对应的页面
 */
public interface TabPage {
    void reload();

    void onTabShown();

    void onTabHidden();
}
