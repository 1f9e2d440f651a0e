package com.valvozo.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.qqa.installer.core.AppApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommonUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static View inflate(int layoutRes) {
        return LayoutInflater.from(AppApplication.getAppContext()).inflate(layoutRes, null);
    }

    public static View inflate(int layoutRes, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    /** 退出登录后清除与会话相关的缓存 */
    public static void clear() {
        SpHelper.putString("im_access_token", "");
        SpHelper.putString("url", "");
    }

    public static String toDisplayText(String text) {
        return TextUtils.isEmpty(text) || "null".equals(text) ? "" : text;
    }

    public static long toTimestamp(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    /** 把"e6a1"、"&#xe6a1;"或"icon-xxx"形式的图标转成iconfont字符 */
    public static String formatIcon(String icon) {
        if (TextUtils.isEmpty(icon)) return icon;
        if (icon.startsWith("icon-")) return IconFont.getIcon(icon);
        String hex = icon.replace("&#x", "").replace(";", "").replace("\\u", "");
        try {
            return String.valueOf((char) Integer.parseInt(hex, 16));
        } catch (NumberFormatException e) {
            return icon;
        }
    }

    public static String getIconText(String icon) {
        return formatIcon(icon);
    }
}
