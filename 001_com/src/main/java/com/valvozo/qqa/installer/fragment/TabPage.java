package com.valvozo.qqa.installer.fragment;

/**
 * 主界面的一个 tab 页: 切换到/离开该 tab 时回调, reload 重新加载内容
 */
public interface TabPage {
    void reload();

    void onTabShown();

    void onTabHidden();
}
