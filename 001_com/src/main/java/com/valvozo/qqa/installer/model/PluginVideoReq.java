/*
 * Groups the parameters of a video plugin request: a PluginDevReq device list, a title, share and
 * record URLs, the lc-prefixed type, upload URL and token strings, a record JSON string, a record
 * id and a multi flag. All members are plain getters and setters with no validation. Their
 * accessors keep the underscored field names, so property names derived from them stay in that
 * form.
 */
package com.valvozo.qqa.installer.model;

public class PluginVideoReq {
    /**
     * The devices sit one level deeper, inside this wrapper's data list.
     */
    private PluginDevReq lc_device_list;
    private String title;
    private String shareUrl;
    private String recordUrl;
    private String lc_type;
    private String lc_upload_url;
    private String lc_token;
    /**
     * Kept as a raw string; nothing here parses it.
     */
    private String recordJson;
    private String recordId;
    /**
     * Defaults to false.
     */
    private boolean multi;

    public PluginDevReq getLc_device_list() {
        return lc_device_list;
    }

    public void setLc_device_list(PluginDevReq lc_device_list) {
        this.lc_device_list = lc_device_list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getLc_type() {
        return lc_type;
    }

    public void setLc_type(String lc_type) {
        this.lc_type = lc_type;
    }

    public String getLc_upload_url() {
        return lc_upload_url;
    }

    public void setLc_upload_url(String lc_upload_url) {
        this.lc_upload_url = lc_upload_url;
    }

    public String getLc_token() {
        return lc_token;
    }

    public void setLc_token(String lc_token) {
        this.lc_token = lc_token;
    }

    public String getRecordJson() {
        return recordJson;
    }

    public void setRecordJson(String recordJson) {
        this.recordJson = recordJson;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public boolean isMulti() {
        return multi;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }
}
