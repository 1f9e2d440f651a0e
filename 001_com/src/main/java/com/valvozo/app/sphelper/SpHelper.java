package com.valvozo.app.sphelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 全局SharedPreferences：登录信息、IM令牌、同步时间等都存放在这里，每个值只用一个key读写。
 */
public class SpHelper {
    private static final String NAME = "valvozo_sp";
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? "" : String.valueOf(value));
        }
        editor.apply();
    }

    public static String get(String key) {
        return getString(key, "");
    }

    public static String getValue(String key) {
        return getString(key, "");
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public static void putBoolean(String key, Boolean value) {
        put(key, value);
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public static String getUsername() {
        return getString("username");
    }

    public static String getLoginAccount() {
        return getUsername();
    }

    public static String getPhone() {
        return getUsername();
    }

    public static String getUserId() {
        return getString("userId");
    }

    public static String getUserId(Context context) {
        return getUserId();
    }

    public static String getSelfUserId() {
        return getUserId();
    }

    public static String getToken() {
        return getString("token");
    }

    public static String getToken(Context context) {
        return getToken();
    }

    public static String getSessionId() {
        return getToken();
    }

    public static String getSessionId(Context context) {
        return getToken();
    }

    public static String getCompanyId() {
        return getString("companyId");
    }

    public static void saveImToken(String imToken) {
        put("im_access_token", imToken);
    }

    public static String getImToken() {
        return getString("im_access_token");
    }

    public static String getImAccessToken() {
        return getImToken();
    }

    public static String getAccessToken() {
        return getImToken();
    }

    /** 设备ID：首次使用时生成并保存 */
    public static String getDeviceId() {
        String id = getString("APP_UUID");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            put("APP_UUID", id);
        }
        return id;
    }

    public static String getDeviceId(Context context) {
        return getDeviceId();
    }

    public static String getUuid(Context context) {
        return getDeviceId();
    }

    public static String getAppId() {
        return getDeviceId();
    }

    public static String getAppVersion() {
        return "1.4.3";
    }

    public static String getServerUrl(String path) {
        return getString("url") + path;
    }

    public static int getLocationInterval() {
        return getInt("locationInterval", 60 * 1000);
    }

    public static void setRealtimeGps(boolean keep) {
        put("realtimeGps", keep);
    }

    public static boolean isKeepLocating() {
        return getBoolean("realtimeGps");
    }

    public static void setPulling(boolean pulling) {
        put("pulling", pulling);
    }

    public static boolean isPulling() {
        return getBoolean("pulling");
    }

    public static void setTopicsSynced(boolean synced) {
        put("topicsSynced_" + getUsername(), synced);
    }

    public static boolean isTopicsSynced() {
        return getBoolean("topicsSynced_" + getUsername());
    }

    public static void setLastMessageId(long id) {
        put("lastMessageId_" + getUsername(), id);
    }

    public static long getLastMessageId() {
        return getLong("lastMessageId_" + getUsername(), 0L);
    }

    public static void setOrgTimestamp(Long timestamp) {
        put("orgTimestamp_" + getCompanyId(), timestamp == null ? 0L : timestamp);
    }

    public static Long getOrgTimestamp() {
        return getLong("orgTimestamp_" + getCompanyId(), 0L);
    }

    public static void saveTimeStamp(Long timestamp) {
        put("menuUpdateTime", timestamp == null ? 0L : timestamp);
    }

    public static Long getMenuUpdateTime() {
        return getLong("menuUpdateTime", 0L);
    }

    public static String menuOrderKey(String menuId) {
        return "menuOrder_" + getUsername() + "_" + getCompanyId() + "_" + menuId;
    }

    public static void setMyEquipment(String json) {
        put("myEquipment_" + getUsername(), json);
    }

    public static String getMyEquipment() {
        return getString("myEquipment_" + getUsername());
    }
}
