package com.valvozo.qqa.installer.model;

/**
 * 图标 + 名称 的列表项 (view_item_icon_name 绑定)
 */
public interface VIconName {
    String getIcon();

    String getName();
}
