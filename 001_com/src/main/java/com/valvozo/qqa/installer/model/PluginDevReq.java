/*
 * Wraps a list of PluginDevice under a data property; PluginVideoReq holds one of these as its
 * device list.
 */
package com.valvozo.qqa.installer.model;

import java.util.List;

public class PluginDevReq {
    private List<PluginDevice> data;

    public List<PluginDevice> getData() {
        return data;
    }

    public void setData(List<PluginDevice> data) {
        this.data = data;
    }
}
