package com.valvozo.h5.bean;

/**
 * The options of a picture choice: how many, gallery or camera, crop ratio, and the exact size required.
 */
public class SelectPicBean {
    private int length;
    private Boolean browse;
    private double factor;
    private boolean vidateSize;
    private int width;
    private int height;
    private String msg;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public Boolean getBrowse() {
        return browse;
    }

    public void setBrowse(Boolean browse) {
        this.browse = browse;
    }

    public double getFactor() {
        return factor;
    }

    public void setFactor(double factor) {
        this.factor = factor;
    }

    public boolean isVidateSize() {
        return vidateSize;
    }

    public void setVidateSize(boolean vidateSize) {
        this.vidateSize = vidateSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
