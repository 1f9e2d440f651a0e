/*
 * Application entry that keeps a global context and, on Android N and above, installs a StrictMode
 * VM policy. It also initializes the GalleryFinal picker with a Glide image loader. A static list
 * tracks live activities: BaseActivity adds and removes itself, and finishAllActivities sets
 * exiting and finishes every entry. removeActivity clears exiting only once the list is empty and
 * appName is non-empty.
 */
package com.valvozo.h5.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.valvozo.h5.utils.GalleryOptions;
import com.valvozo.h5.utils.GlideImageLoader;

import java.util.LinkedList;

public class BaseApplication extends Application {

    /**
     * The order of this list is the order in which activities were created, so the last element is
     * the newest.
     */
    private static LinkedList<Activity> activityStack = new LinkedList<>();
    public static String appName;
    public static Context appContext;
    /**
     * Set to true by finishAllActivities and reset only in removeActivity.
     */
    public static boolean exiting;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // The policy comes from a builder with no detections enabled, so it replaces any VM policy
        // set earlier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        ThemeConfig theme = ThemeConfig.CYAN;
        CoreConfig options = new CoreConfig.Builder(appContext, new GlideImageLoader(), theme)
                .setPauseOnScrollListener(new GalleryOptions(false, true))
                .build();

        GalleryFinal.init(options);

    }


    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Returns the most recently added activity that is still registered, or null when the list is
     * empty.
     */
    public static Activity getTopActivity() {
        if (activityStack.size() > 0) {
            return activityStack.get(activityStack.size() - 1);
        }
        return null;
    }

    public static void finishAllActivities() {
        exiting = true;
        // Walks from the newest entry to the oldest. Entries leave the list later, when each
        // activity's onDestroy calls removeActivity, not inside this loop.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            activityStack.get(i).finish();
        }
    }

    public static int getActivityCount() {
        return activityStack.size();
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
        int count = activityStack.size();
        // exiting resets only when the list is empty and appName is non-empty. If appName is null
        // or empty, exiting stays true after finishAllActivities.
        if (count <= 0 && !TextUtils.isEmpty(appName)) {
            exiting = false;
        }
    }
}
