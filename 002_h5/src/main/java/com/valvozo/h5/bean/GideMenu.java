package com.valvozo.h5.bean;

/**
 * One choice of a navigator tab: the text shown and the value the page reads back.
 */
public class GideMenu extends Menu {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
