package com.valvozo.qqa.installer.view;

import com.valvozo.im.models.Menu;
import com.valvozo.qqa.installer.core.BaseView;

import java.util.List;

/** 工作台菜单列表 */
public interface MenuListView extends BaseView {
    void showMenuList(List<Menu> menus);

    void appendMenuList(List<Menu> menus);
}
