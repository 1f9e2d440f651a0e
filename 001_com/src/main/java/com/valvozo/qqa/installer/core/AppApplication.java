/*
 * Concrete application for this app. It records the static instance, builds the Dagger
 * AppComponent, and supplies the RePlugin config and callbacks that the base class uses when it
 * starts RePlugin. Work is split by timing: initPlugins runs in the UI process during onCreate,
 * and onRePluginReady runs in every process after the base class's delay. initServices is public
 * and performs the one-time setup of services, receivers and libraries, starting RePlugin first if
 * it has not yet started. Download progress from the HTTP module is passed on to listeners added
 * through addProgressListener. Static helpers build the server base URL from stored settings and
 * make relative links absolute.
 */
package com.valvozo.qqa.installer.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.baidu.mapapi.SDKInitializer;
import com.github.moduth.blockcanary.BlockCanary;
import com.mob.MobSDK;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.RePluginConfig;
import com.qihoo360.replugin.RePluginEventCallbacks;
import com.tencent.bugly.crashreport.CrashReport;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.ios.IosEmojiProvider;
import com.valvozo.FileLogTree;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.GlideImageLoader2;
import com.valvozo.app.utils.GlideLifecycleListener;
import com.valvozo.app.utils.PluginLauncher;
import com.valvozo.im.db.ImDao;
import com.valvozo.qqa.installer.activity.DialogActivity;
import com.valvozo.qqa.installer.component.AppComponent;
import com.valvozo.qqa.installer.component.DaggerAppComponent;
import com.valvozo.qqa.installer.download.ProgressListener;
import com.valvozo.qqa.installer.module.ApplicationModule;
import com.valvozo.qqa.installer.module.AppModule;
import com.valvozo.qqa.installer.module.AppServiceModule;
import com.valvozo.qqa.installer.module.HttpModule;
import com.valvozo.qqa.installer.receiver.LogOutReceiver;
import com.valvozo.qqa.installer.receiver.MessageReceiver;
import com.valvozo.qqa.installer.service.InstallerApi;
import com.valvozo.qqa.installer.service.RemoteCallService;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;
import valvozo.push.PushHelper;

public class AppApplication extends AbsLazyApplication {

    private static final String CLASS_NAME = "com.valvozo.qqa.installer.core.AppApplication";

    /**
     * Both static fields are set in initHost at the start of onCreate, so getAppContext and the
     * static helpers see null before that.
     */
    public static AppApplication sInstance;
    private MessageReceiver messageReceiver;
    private LogOutReceiver logOutReceiver;

    private Typeface iconTypeface;

    private boolean receiversRegistered = false;
    private static AppApplication sApp;
    private AppComponent appComponent;//Dagger注入
    /**
     * Changed by addProgressListener and removeProgressListener, and walked in registration order
     * by progressListener.
     */
    private List<ProgressListener> progressListeners = new ArrayList<>();

    /**
     * The single listener handed to HttpModule; each progress event is logged and forwarded to
     * every listener registered at that moment.
     */
    private ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            for (int i = 0; i < progressListeners.size(); i++) {
                Log.d("DownloadProgress", "bytesRead:" + bytesRead + " contentLength:" + contentLength + " done:" + done);
                progressListeners.get(i).onProgress(bytesRead, contentLength, done);
            }
        }
    };

    public void addProgressListener(ProgressListener liener) {
        progressListeners.add(liener);
    }

    public void removeProgressListener(ProgressListener liener) {
        progressListeners.remove(liener);
    }

    public static AppApplication from(Context context) {
        // A context whose application is not an AppApplication makes this cast throw
        // ClassCastException.
        return (AppApplication) context.getApplicationContext();
    }

    public Typeface getIconTypeface() {
        return iconTypeface;
    }

    @Override
    void initHost() {
        sInstance = this;
        sApp = this;
    }

    @Override
    public void onCreate() {
        // super.onCreate runs initHost and process detection, calls initPlugins in the UI process
        // and schedules the delayed RePlugin start, all before the component below exists.
        // BaseActivity reads appComponent, which is ready once this method returns.
        super.onCreate();
        SpHelper.init(this);
        ImDao.getInstance(getApplicationContext());
        // progressListener goes into HttpModule; this is how download progress reaches listeners
        // that are added later.
        appComponent = DaggerAppComponent.builder()
                .setAppModule(new ApplicationModule(this))
                .setApiServiceModule(new AppModule())
                .setAppServiceModule(new AppServiceModule())
                .setDownloadModule(new HttpModule(progressListener))
                .build();
        registerActivityLifecycleCallbacks(new ActivityLifecycleLogger());

        // The stored IM address is overwritten on every start.
        SpHelper.put("im_url", "ws://im.app.example");
        // Errors that RxJava cannot deliver are printed here instead of going to RxJava's default
        // handling, which passes them to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

        Timber.plant(new FileLogTree(this));
    }

    @Override
    protected void onRePluginReady(boolean isUi, boolean isPersistent) {
        super.onRePluginReady(isUi, isPersistent);
        ImDao.getInstance(getApplicationContext());
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Starts RePlugin now if the delayed start has not run yet, then does the setup guarded by
     * receiversRegistered. Repeat calls only repeat the no-op initRePlugin. The UUID is written
     * only when absent, so it stays the same across later calls and restarts.
     */
    public final void initServices() {
        initRePlugin();
        if (!receiversRegistered) {
            receiversRegistered = true;
            if (TextUtils.isEmpty(SpHelper.get("APP_UUID"))) {
                SpHelper.put("APP_UUID", UUID.randomUUID().toString());
            }
            iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
            ZXingLibrary.initDisplayOpinion(this);
            Intent intent = new Intent(this, RemoteCallService.class);
            // setPackage limits the service intent to this app's own package.
            intent.setPackage(getPackageName());
            startService(intent);
            messageReceiver = new MessageReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addCategory(getPackageName());
            intentFilter.addAction(MessageReceiver.LOG_TAG);
            intentFilter.addAction(MessageReceiver.dismissAction);
            intentFilter.addAction(MessageReceiver.contentAction);
            registerReceiver(messageReceiver, intentFilter);
            // sInstance is already set by initHost, which ran at the start of onCreate.
            CoreConfig coreConfig = new CoreConfig.Builder(sInstance,
                    new GlideImageLoader2(), ThemeConfig.CYAN)
                    .setPauseOnScrollListener(new GlideLifecycleListener(false, true))
                    .build();
            GalleryFinal.init(coreConfig);

            EmojiManager.install(new IosEmojiProvider());
            registerLogOutReceiver();
            BlockCanary.install(this, new BlockCanaryMonitor()).start();

            MobSDK.init(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // messageReceiver is null if initServices never ran, so a receiver that was never
        // registered is not unregistered.
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
        }
        unregisterLogOutReceiver();
    }

    public static Context getAppContext() {
        return sInstance;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public InstallerApi getRemoteService() {
        // Null until onCreate has built the component.
        return appComponent != null ? appComponent.service() : null;
    }

    public static InstallerApi getRemoteServiceFrom(Context context) {
        // Returns null when the application is not an AppApplication, where from() would throw
        // instead.
        Context ctx = context.getApplicationContext();
        return (ctx instanceof AppApplication)
                ? ((AppApplication) ctx).getRemoteService()
                : null;
    }

    @Override
    protected RePluginConfig createRePluginConfig() {
        RePluginConfig rePluginConfig = new RePluginConfig();
        rePluginConfig.setPrintDetailLog(true);
        rePluginConfig.setUseHostClassIfNotFound(true);
        rePluginConfig.setVerifySign(false);
        rePluginConfig.setEventCallbacks(new PluginEventCallbacksImpl(this));
        return rePluginConfig;
    }

    @Override
    protected RePluginCallbacks createRePluginCallbacks() {
        return new PluginCallbacksImpl(this);
    }

    public static String getServerUrl(Context context) {
        return context != null && SpHelper.getBoolean("test_host") ? "http://" + SpHelper.getString("host_ip", "") + ":" + Integer.parseInt(SpHelper.getString("host_port", "")) + "/" : "http://customer.app.example/";
    }

    public static String getServerUrl() {
        // Same result as the overload above, but the check is on sInstance instead of on a context
        // argument.
        return sInstance != null && SpHelper.getBoolean("test_host") ? "http://" + SpHelper.getString("host_ip", "") + ":" + Integer.parseInt(SpHelper.getString("host_port", "")) + "/" : "http://customer.app.example/";
    }

    /**
     * An empty href gives "", a local path starting with /storage is returned as it is, and
     * anything starting with http (https included) is returned unchanged. Otherwise one leading
     * slash is dropped and the server base is put in front. For example, "/img/a.png" becomes the
     * base followed by "img/a.png".
     */
    public static String resolveUrl(String href) {
        if (TextUtils.isEmpty(href)) return "";
        if (href.startsWith("/storage")) return href;
        if (!href.startsWith("http")) {
            if (href.startsWith("/")) {
                href = href.substring(1, href.length());
            }
            href = getServerUrl() + href;
        }
        return href;
    }

    private static class PluginEventCallbacksImpl extends RePluginEventCallbacks {

        public PluginEventCallbacksImpl(Context context) {
            super(context);
        }

        @Override
        public void onInstallPluginFailed(String path, InstallResult code) {
            super.onInstallPluginFailed(path, code);
        }

        @Override
        public void onStartActivityCompleted(String plugin, String activity, boolean result) {
            super.onStartActivityCompleted(plugin, activity, result);
        }

    }

    private static class PluginCallbacksImpl extends RePluginCallbacks {
        private PluginCallbacksImpl(Context context) {
            super(context);
        }

        @Override
        public boolean onPluginNotExistsForActivity(Context context, String plugin, Intent intent, int process) {
            DialogActivity.start(PluginLauncher.loadVersions(plugin), intent);
            return true;
        }

    }

    private void registerLogOutReceiver() {
        // Registered once, from initServices, for two IM message actions; unregistered in
        // onTerminate.
        logOutReceiver = new LogOutReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addCategory("com.valvozo.qqa.customer");
        intentFilter.addAction("com.valvozo.im.intent.MESSAGE_RECEIVED");
        intentFilter.addAction("com.valvozo.im.intent.MESSAGE_TOPIC_GET");
        registerReceiver(logOutReceiver, intentFilter);

    }

    private void unregisterLogOutReceiver() {
        if (logOutReceiver != null) {
            unregisterReceiver(logOutReceiver);
        }
    }

    public static boolean isServiceRunning(String className) {
        // Checks at most 200 running services for an exact class-name match. sInstance must be
        // set, which means onCreate has run.
        ActivityManager activityManager = (ActivityManager) sInstance.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(200);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    void initPlugins() {
        PushHelper.init(this);
        SDKInitializer.initialize(this);
    }

    public int getVersionCode(){
        return 143;
    }
}
