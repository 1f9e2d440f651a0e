package com.valvozo.qqa.anfang.bean;

/** A page of the security tab: its id (function or group id), title and type (0 equipment, 1 function, 2 share, 3 group). */
public class AFFragmentBean {

    private final String id;
    private final String title;
    private final int type;

    public AFFragmentBean(String id, String title, int type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
