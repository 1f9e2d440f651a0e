package com.valvozo.qqa.installer.view;

import com.valvozo.im.models.Menu;
import com.valvozo.qqa.installer.core.BaseView;

import java.util.List;

/** 侧边栏菜单 */
public interface MenuView extends BaseView {
    void showMenus(List<Menu> topMenus, List<Menu> centerMenus);

    void updateMenus(List<Menu> topMenus, List<Menu> centerMenus);

    void showTitle(String title);
}
