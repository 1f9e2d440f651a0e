package com.valvozo.h5.bean;

import java.util.List;

/**
 * A tab of the navigator bar: its choices, the one chosen and the script run on a choice.
 */
public class Indicator {
    private List<GideMenu> items;
    private String defaultItem;
    private String callback;

    public List<GideMenu> getItems() {
        return items;
    }

    public void setItems(List<GideMenu> items) {
        this.items = items;
    }

    public String getDefaultItem() {
        return defaultItem;
    }

    public void setDefaultItem(String defaultItem) {
        this.defaultItem = defaultItem;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public GideMenu getSelectedItem() {
        for (GideMenu item : items) {
            if (item.isSelected()) return item;
        }
        return items.get(0);
    }

    public void setSelectedItem(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
    }
}
