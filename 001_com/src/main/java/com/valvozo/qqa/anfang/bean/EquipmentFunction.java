package com.valvozo.qqa.anfang.bean;

/** A further function of an equipment, opened as an H5 page. */
public class EquipmentFunction {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
