package com.valvozo.qqa.installer.holder;

/** An entry of a popup list: its text and icon resource (0 for none). */
public interface ListItem {
    String getItemName();

    int getItemIcon();
}
