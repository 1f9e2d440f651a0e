// Stand-in for the status-bar colour util's StatusBarFont: dark status-bar icons on a light bar, light ones otherwise.
package com.statusbar.color.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public final class StatusBarFont {
    public static void applyNear(Activity activity) {
        setLight(activity, true);
    }

    public static void applyFar(Activity activity) {
        setLight(activity, false);
    }

    private static void setLight(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < 23) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
