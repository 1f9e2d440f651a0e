/*
 * Stand-in for RePlugin (com.qihoo360.replugin, not served): events the framework reports to the host.
 */
package com.qihoo360.replugin;

import android.content.Context;

public class RePluginEventCallbacks {
    public enum InstallResult {
        SUCCEED, READ_PKG_INFO_FAIL, VERIFY_SIGN_FAIL, COPY_APK_FAIL
    }

    protected final Context mContext;

    public RePluginEventCallbacks(Context context) {
        mContext = context;
    }

    public void onInstallPluginFailed(String path, InstallResult code) {
    }

    public void onStartActivityCompleted(String plugin, String activity, boolean result) {
    }
}
