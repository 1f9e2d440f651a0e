/*
 * Describes a share item by its item name and an icon string.
 */
package com.valvozo.im.models;

public interface IShareItem {
    String getItemName();
    String getIcon();
}
