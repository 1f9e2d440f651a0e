package com.valvozo.qqa.installer.model;

/**
 * 文件上传结果: src 为保存到服务端的地址, path 为访问路径
 */
public class UploadFileResponse {
    private String src;
    private String path;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
