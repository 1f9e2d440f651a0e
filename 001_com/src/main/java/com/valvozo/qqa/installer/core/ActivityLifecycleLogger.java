/*
 * Counts activity starts and stops across the whole app and treats the app as visible while starts
 * outnumber stops, logging each lifecycle callback as it arrives. Every start or stop changes the
 * static counters first and then saves the resulting visibility as "true" or "false" under the key
 * isApplicationVisible through ImDao, so the stored flag and isAppVisible() agree after each
 * callback. The most recently resumed activity is kept in a static field for other code to reach.
 * The counters are static, so all instances of this class share them.
 */
package com.valvozo.qqa.installer.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.valvozo.im.db.ImDao;

/**
 * <h1>ActivityLifecycleLogger</h1>
 * 监听 Activity 的各个状态变化, 用于简单的日志输出或者部分状态的更新
 *
 */
public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {

  /**
   * Set on every resume and never cleared in this class, so after a pause, stop or destroy it can
   * still hold an activity that is no longer in front.
   */
  public static Activity currentActivity;

  /**
   * Only ever incremented, so visibility depends on how the two counts compare, not on their
   * values; for example, 3 starts and 2 stops means visible.
   */
  private static int startedCount = 0;

  private static int stoppedCount = 0;

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    Log.e("MyLifecycleHandler","" + activity.getClass().getName() + " onActivityCreated" +  " onActivityStarted  "+" ");
    Log.e("MyLifecycleHandler","" + activity.getApplicationContext());
  }

  @Override
  public void onActivityStarted(Activity activity) {
    // The counter is incremented before saving so the stored flag already counts this activity:
    // going from 0 starts and 0 stops to 1 and 0 saves "true".
    startedCount++;
    ImDao.getInstance(activity).saveConfig("isApplicationVisible", startedCount > stoppedCount ? "true" : "false");

    Log.e("MyLifecycleHandler","" +  activity.getClass().getName() + " onActivityStarted" +  " onActivityStarted "+" application is visible: " + (startedCount > stoppedCount));
    Log.e("MyLifecycleHandler","" + activity.getApplicationContext());
  }

  @Override
  public void onActivityResumed(Activity activity) {
    currentActivity = activity;
    Log.e("MyLifecycleHandler","" +  activity.getClass().getName()+ " onActivityResumed application is visible: " + (startedCount > stoppedCount));
    Log.e("MyLifecycleHandler","" + activity.getApplicationContext());
  }

  @Override
  public void onActivityPaused(Activity activity) {
	    Log.e("MyLifecycleHandler","" +  activity.getClass().getName() + " onActivityPaused application is visible: " + (startedCount > stoppedCount));
	    Log.e("MyLifecycleHandler","" + activity.getApplicationContext());
  }

  @Override
  public void onActivityStopped(Activity activity) {
    // When the last visible activity stops, for example at 2 starts and 2 stops, the comparison
    // turns false and "false" is saved.
    stoppedCount++;
    ImDao.getInstance(activity).saveConfig("isApplicationVisible", startedCount > stoppedCount ? "true" : "false");
    Log.e("MyLifecycleHandler","" +  activity.getClass().getName() + " onActivityStopped application is visible: " + (startedCount > stoppedCount));
    Log.e("MyLifecycleHandler","" + activity.getApplicationContext());
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    Log.e("MyLifecycleHandler","" +  activity.getClass().getName() + " onActivityDestroyed " +  " application is visible: " + (startedCount > stoppedCount));
    Log.e("MyLifecycleHandler","" + activity.getApplicationContext());
  }

  public static boolean isAppVisible() {
    return startedCount > stoppedCount;
  }
}
