/*
 * Stand-in for RePlugin (com.qihoo360.loader2, not served): reloads the plugin registry after an install.
 */
package com.qihoo360.loader2;

import android.app.Application;

import com.qihoo360.replugin.RePlugin;

public class PMF {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void callAttach() {
        if (application != null) RePlugin.loadBuiltinPlugins(application);
    }
}
