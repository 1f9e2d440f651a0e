package com.valvozo.h5.bean;

/**
 * An entry of the title bar's navigation menu.
 */
public class NavigationMenu {
    private String name;
    private String callback;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
