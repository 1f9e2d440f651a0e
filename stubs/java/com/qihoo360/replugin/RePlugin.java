/*
 * Stand-in for RePlugin (com.qihoo360.replugin, not served). Here plugins are activities of this same app: an intent
 * made by createIntent(plugin, activity) is started in this app when the plugin is installed, and handed to the
 * host's RePluginCallbacks.onPluginNotExistsForActivity when it is not. The registry of installed plugins is real:
 * the built-in ones come from assets/plugins-builtin.json (RePlugin's own format: name, pkg, ver), install(path)
 * adds the plugin described by a plugin file (a properties text: name, version, packageName), uninstall removes it.
 */
package com.qihoo360.replugin;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class RePlugin {
    private static final String TAG = "RePlugin";
    private static final Map<String, PluginInfo> installed = new LinkedHashMap<>();
    private static final Set<String> running = new HashSet<>();
    private static Context appContext;
    private static boolean builtinLoaded;
    private static RePluginConfig config = new RePluginConfig();

    public static void enableDebugger(Context context, boolean enable) {
    }

    public static Intent createIntent(String pluginName, String activityClass) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pluginName, activityClass));
        return intent;
    }

    public static boolean startActivity(Context context, Intent intent) {
        Intent target = toHostIntent(context, intent);
        if (target == null) return false;
        context.startActivity(target);
        return true;
    }

    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        Intent target = toHostIntent(activity, intent);
        if (target == null) return false;
        activity.startActivityForResult(target, requestCode);
        return true;
    }

    /** The intent to start in this app, or null when the plugin is not installed (the host is told). */
    private static Intent toHostIntent(Context context, Intent intent) {
        loadBuiltinPlugins(context);
        ComponentName component = intent == null ? null : intent.getComponent();
        if (component == null) return null;
        String plugin = component.getPackageName();
        if (plugin.equals(context.getPackageName())) return intent;
        if (getPlugin(plugin) == null) {
            Log.w(TAG, "plugin not installed: " + plugin);
            RePluginCallbacks callbacks = config.getCallbacks();
            if (callbacks != null) callbacks.onPluginNotExistsForActivity(context, plugin, intent, -1);
            return null;
        }
        Intent target = new Intent(intent);
        target.setComponent(new ComponentName(context.getPackageName(), component.getClassName()));
        synchronized (RePlugin.class) {
            running.add(getPlugin(plugin).getName());
        }
        RePluginEventCallbacks events = config.getEventCallbacks();
        if (events != null) events.onStartActivityCompleted(plugin, component.getClassName(), true);
        return target;
    }

    public static synchronized boolean isPluginInstalled(String pluginName) {
        loadBuiltinPlugins(appContext);
        return getPlugin(pluginName) != null;
    }

    public static synchronized boolean isPluginRunning(String pluginName) {
        PluginInfo info = getPlugin(pluginName);
        return info != null && running.contains(info.getName());
    }

    /** The installed version of the plugin (by name or package), -1 when it is not installed. */
    public static synchronized int getPluginVersion(String pluginName) {
        loadBuiltinPlugins(appContext);
        PluginInfo info = getPlugin(pluginName);
        return info == null ? -1 : info.getVersion();
    }

    public static synchronized List<PluginInfo> getPluginInfoList() {
        loadBuiltinPlugins(appContext);
        return new ArrayList<>(installed.values());
    }

    /** Installs the plugin file at path (a properties text: name, version, packageName); null when it can't be read. */
    public static PluginInfo install(String path) {
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            props.load(in);
        } catch (Exception e) {
            Log.e(TAG, "install " + path, e);
        }
        String name = props.getProperty("name");
        PluginInfo info = null;
        try {
            if (name != null && !name.isEmpty()) {
                info = new PluginInfo(name, props.getProperty("packageName", name),
                        Integer.parseInt(props.getProperty("version", "1").trim()), new File(path).getAbsolutePath());
            }
        } catch (NumberFormatException ignored) {
        }
        if (info == null) {
            RePluginEventCallbacks events = config.getEventCallbacks();
            if (events != null) events.onInstallPluginFailed(path, RePluginEventCallbacks.InstallResult.READ_PKG_INFO_FAIL);
            return null;
        }
        synchronized (RePlugin.class) {
            loadBuiltinPlugins(appContext);
            installed.put(info.getName(), info);
        }
        return info;
    }

    public static synchronized boolean uninstall(String pluginName) {
        PluginInfo info = getPlugin(pluginName);
        if (info == null) return false;
        installed.remove(info.getName());
        running.remove(info.getName());
        return true;
    }

    private static PluginInfo getPlugin(String nameOrPackage) {
        if (nameOrPackage == null) return null;
        PluginInfo info = installed.get(nameOrPackage);
        if (info != null) return info;
        for (PluginInfo p : installed.values()) {
            if (nameOrPackage.equals(p.getPackageName())) return p;
        }
        return null;
    }

    /** Reads assets/plugins-builtin.json once: the plugins shipped inside the app. */
    public static synchronized void loadBuiltinPlugins(Context context) {
        if (context == null) return;
        if (appContext == null) appContext = context.getApplicationContext();
        if (builtinLoaded) return;
        builtinLoaded = true;
        try (InputStream in = context.getAssets().open("plugins-builtin.json")) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONArray list = JSON.parseArray(out.toString("UTF-8"));
            for (int i = 0; i < list.size(); i++) {
                JSONObject p = list.getJSONObject(i);
                String name = p.getString("name");
                if (!installed.containsKey(name)) {
                    installed.put(name, new PluginInfo(name, p.getString("pkg"), p.getIntValue("ver"), p.getString("path")));
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "no built-in plugins: " + e);
        }
    }

    /** The host Application's hooks into the framework. */
    public static class App {
        public static void attachBaseContext(Application application, RePluginConfig c) {
            config = c == null ? new RePluginConfig() : c;
            loadBuiltinPlugins(application);
        }

        public static void onCreate() {
        }

        public static void onLowMemory() {
        }

        public static void onTrimMemory(int level) {
        }

        public static void onConfigurationChanged(Configuration config) {
        }
    }
}
