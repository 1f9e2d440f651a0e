/*
 * Stand-in for RePlugin (com.qihoo360.replugin, not served): host callbacks the framework asks.
 */
package com.qihoo360.replugin;

import android.content.Context;
import android.content.Intent;

public class RePluginCallbacks {
    protected final Context mContext;

    public RePluginCallbacks(Context context) {
        mContext = context;
    }

    /** Called when an activity of a plugin that is not installed is started; true if the host handled it. */
    public boolean onPluginNotExistsForActivity(Context context, String plugin, Intent intent, int process) {
        return false;
    }
}
