package com.valvozo.h5.bean;

/**
 * A button at the right of the title bar: its text or icon and the script run on a tap.
 */
public class TopRight {
    private String text;
    private String icon;
    private String callback;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
