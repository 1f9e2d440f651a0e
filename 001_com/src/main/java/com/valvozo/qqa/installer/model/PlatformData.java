package com.valvozo.qqa.installer.model;

import com.valvozo.im.models.Menu;

import java.util.List;

/**
 * 工作台全部菜单 (appMenu/listAll.json 的 obj)
 */
public class PlatformData {
    private List<Menu> list;

    public List<Menu> getList() {
        return list;
    }

    public void setList(List<Menu> list) {
        this.list = list;
    }
}
