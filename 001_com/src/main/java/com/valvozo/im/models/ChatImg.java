package com.valvozo.im.models;

/** Size and address of an image sent in a chat message (its content JSON). */
public class ChatImg {
    private String url;
    private float w;
    private float h;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public float getW() {
        return w;
    }

    public void setW(float w) {
        this.w = w;
    }

    public float getH() {
        return h;
    }

    public void setH(float h) {
        this.h = h;
    }


}
