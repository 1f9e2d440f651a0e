package com.valvozo.qqa.installer.model;

/**
 * 版本信息：宿主 APK（mainAPK）或一个插件（name 为插件 action，mainActivity 为插件首页）
 */
public class Versions {
    private String name;
    private int version;
    private String versionInfo;
    private boolean forceUpdate;
    private boolean mainAPK;
    private String packageName;
    private String url;
    private String mainActivity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isMainAPK() {
        return mainAPK;
    }

    public void setMainAPK(boolean mainAPK) {
        this.mainAPK = mainAPK;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(String mainActivity) {
        this.mainActivity = mainActivity;
    }
}
