/*
 * Starts RePlugin at a time that depends on the process. The persistent process starts it inside
 * attachBaseContext. The UI process waits for a message that onCreate posts, which fires 800 ms
 * later. Every non-UI process also gets its class loader replaced by a wrapper. attachBaseContext
 * sets isUiProcess and isPersistentProcess, and onCreate refreshes isUiProcess; the delayed
 * handler reads both flags. The pluginLoaded flag lets the body of initRePlugin run at most once,
 * however many paths call it. Subclasses supply initHost and initPlugins, may replace the RePlugin
 * config and callbacks, and are told through onRePluginReady when the delay has passed.
 */
package com.valvozo.qqa.installer.core;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.loader.utils.SysUtils;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.RePluginConfig;
import com.qihoo360.replugin.component.dummy.DummyProvider;
import com.qihoo360.replugin.helper.HostConfigHelper;
import com.qihoo360.replugin.utils.ReflectUtils;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;

/**
 * 延迟初始化RePlugin的Application：常驻进程在attachBaseContext中初始化，
 * UI进程在onCreate之后延迟初始化。
 */
public abstract class AbsLazyApplication extends Application{
    protected String processName;
    /**
     * Created while the application object is constructed, so it posts to the looper of that
     * thread. Message 100 is the delayed start scheduled by onCreate; any other message code
     * returns false and is left unhandled.
     */
    private  final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if(msg.what == 100){
                // Only the UI process starts RePlugin on this path; a process that is neither UI
                // nor persistent never starts it here. If the UI process is also the persistent
                // one, it already started RePlugin in attachBaseContext, so pluginLoaded makes
                // this call return at once.
                if(isUiProcess) {
                    initRePlugin();
                }
                // Runs in every process that reaches onCreate, whether or not RePlugin was
                // started, so an override must check the two flags it receives.
                onRePluginReady(isUiProcess, isPersistentProcess);
                return true;
            }
            return false;
        }
    });

    abstract void initHost();

    abstract void initPlugins();

    @Override
    public void onCreate() {
        super.onCreate();
        initHost();
        // The process name and isUiProcess are worked out again here; isPersistentProcess keeps
        // the value set in attachBaseContext.
        processName = SysUtils.getCurrentProcessName();
        isUiProcess = isUiProcessName(processName);
        if(isUiProcess) {
            initPlugins();
        }
        // Because the message goes to the same looper, the RePlugin start in the UI process comes
        // after onCreate returns, including any subclass code that follows super.onCreate().
        handler.sendEmptyMessageDelayed(100, 800);
    }

    protected void initRePlugin(){
        // The flag is set before any RePlugin call, so a later caller returns immediately. An
        // example is a subclass's initServices running before the delayed message.
        if(pluginLoaded) return;
        pluginLoaded = true;

        Log.e("AbsLazyApplication", "onLoadRePlugin : " + processName + " isUiProcess : "+isUiProcess+" isRePluginPersistentProcess: " + isPersistentProcess);
        // 关闭RePlugin的调试模式
        RePlugin.enableDebugger(this, false);

        // 整体配置参数
        RePluginConfig c = createRePluginConfig();
        // An override may return null; in that case an empty default config is used.
        if (c == null) {
            c = new RePluginConfig();
        }
        RePluginCallbacks cb = createRePluginCallbacks();
        // A null callbacks object leaves the config's own callbacks in place.
        if (cb != null) {
            c.setCallbacks(cb);
        }

        // 初始化RePlugin，会焕新Context环境。
        RePlugin.App.attachBaseContext(this, c);

        // RePlugin初步配置完毕，通知RePlugin接下来做出相应动作（加载配置文件、启动常驻进程、拉起Service等）
        RePlugin.App.onCreate();
    }

    protected RePluginConfig createRePluginConfig() {
        return new RePluginConfig();
    }

    protected RePluginCallbacks createRePluginCallbacks() {
        return new RePluginCallbacks(this);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed first so that classes kept in secondary dex files can be found by the RePlugin
        // calls later in this method.
        MultiDex.install(this);
        Log.e("Application", "attachBaseContext");
        // 取得当前进程名，并用于初始化RePlugin
        processName = SysUtils.getCurrentProcessName();
        isUiProcess = isUiProcessName(processName);
        isPersistentProcess = isPersistentProcessName(processName);
        // The persistent process starts RePlugin this early, before onCreate, instead of waiting
        // for the delayed message.
        if(isPersistentProcess) {
            initRePlugin();
        }

        // Each process other than the UI process gets the wrapping class loader, including a
        // separate persistent process. In those processes, class names ending in
        // .loader.p.ProviderN1 resolve to DummyProvider.
        if(!isUiProcess){
            hookClassLoader(this);
        }

        Log.e("AbsLazyApplication", processName + " isUiProcess : "+isUiProcess+" isRePluginPersistentProcess: " + isPersistentProcess);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        RePlugin.App.onLowMemory();
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        RePlugin.App.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RePlugin.App.onConfigurationChanged(newConfig);
    }

    /**
     * Set in attachBaseContext, set again in onCreate, and read by the delayed handler.
     */
    private boolean isUiProcess = false;
    /**
     * Set only in attachBaseContext.
     */
    private boolean isPersistentProcess = false;
    private boolean isUiProcessName(final String processName) {
        // Only an exact match counts, so sub-processes named with a suffix after the main name are
        // not the UI process.
        return "com.valvozo.qqa.customer".equals(processName);
    }
    /**
     * Works out the expected persistent process name from the RePlugin host config and compares it
     * with the given name. With persistence enabled and a configured name ":p", the expected name
     * is the main process name followed by ":p"; a name without a leading colon is used as it is.
     * With persistence disabled, the main process counts as persistent.
     */
    private boolean isPersistentProcessName(final String processName) {
        String tmpProcess = "";
        if (HostConfigHelper.PERSISTENT_ENABLE) {
            String persistentName = HostConfigHelper.PERSISTENT_NAME;
            if (!TextUtils.isEmpty(persistentName)) {
                // 首字符是“：”，自动拼接为主程序包名
                tmpProcess = persistentName.startsWith(":") ? "com.valvozo.qqa.customer" + persistentName : persistentName;
            }
        } else {
            // 未开启常驻进程，则默认常驻于主进程
            tmpProcess = "com.valvozo.qqa.customer";
        }
        // equals is called on the computed string, so a null process name simply gives false.
        return tmpProcess.equals(processName);
    }

    /**
     * Filled by hookClassLoader with the loader that was replaced and with the object read from
     * mPackageInfo whose mClassLoader field was overwritten.
     */
    private ClassLoader originalClassLoader;
    private Object packageInfo;

    /**
     * Reads mPackageInfo from the base context by reflection and writes a ReflectClassLoader into
     * its mClassLoader field, then makes that wrapper the thread's context class loader. A missing
     * base context or package info logs a line and returns. Any throwable is caught, so a failure
     * before the write leaves the original loader in place.
     */
    private void hookClassLoader(Application context) {
        try {
            Context contextImpl = context.getBaseContext();
            if (contextImpl == null) {
                Log.e("AbsLazyApplication", "pclu.p: nf mb. ap cl=" + context.getClass());
                return;
            }
            packageInfo = ReflectUtils.readField(contextImpl, "mPackageInfo");
            if (packageInfo == null) {
                Log.e("AbsLazyApplication", "pclu.p: nf mpi. mb cl=" + contextImpl.getClass());
                return;
            }
            originalClassLoader = (ClassLoader) ReflectUtils.readField(packageInfo, "mClassLoader");
            if (originalClassLoader == null) return;
            // 用委托给原ClassLoader的新ClassLoader替换mPackageInfo中的mClassLoader
            ReflectClassLoader reflectClassLoader = new ReflectClassLoader(originalClassLoader.getParent(), originalClassLoader);
            ReflectUtils.writeField(packageInfo, "mClassLoader", reflectClassLoader);
            Thread.currentThread().setContextClassLoader(reflectClassLoader);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 委托给原ClassLoader的ClassLoader，并把ProviderN1替换为DummyProvider
     * */
    private static final class ReflectClassLoader extends PathClassLoader {
        /**
         * The replaced loader. Each override below calls the delegate's method of the same name
         * through reflection, and falls back to the inherited PathClassLoader behaviour only when
         * that call fails.
         */
        private final ClassLoader delegate;

        ReflectClassLoader(ClassLoader parent, ClassLoader delegate) {
            super("", "", parent);
            this.delegate = delegate;
            // Copies the delegate's path fields into this object, so the inherited fallback
            // lookups search the same path data as the delegate.
            copyFields(delegate);
        }

        private Method findClassMethod;

        /**
         * Resolved through ReflectUtils on the delegate's runtime class and cached after first
         * use; setAccessible is needed because findClass is protected. The other five getters
         * below follow the same pattern.
         */
        private Method getFindClassMethod() {
            if (findClassMethod == null) {
                findClassMethod = ReflectUtils.getMethod(delegate.getClass(), "findClass", String.class);
                findClassMethod.setAccessible(true);
            }
            return findClassMethod;
        }

        private Method findResourceMethod;

        private Method getFindResourceMethod() {
            if (findResourceMethod == null) {
                findResourceMethod = ReflectUtils.getMethod(delegate.getClass(), "findResource", String.class);
                findResourceMethod.setAccessible(true);
            }
            return findResourceMethod;
        }

        private Method findResourcesMethod;

        private Method getFindResourcesMethod() {
            if (findResourcesMethod == null) {
                findResourcesMethod = ReflectUtils.getMethod(delegate.getClass(), "findResources", String.class);
                findResourcesMethod.setAccessible(true);
            }
            return findResourcesMethod;
        }

        private Method findLibraryMethod;

        private Method getFindLibraryMethod() {
            if (findLibraryMethod == null) {
                findLibraryMethod = ReflectUtils.getMethod(delegate.getClass(), "findLibrary", String.class);
                findLibraryMethod.setAccessible(true);
            }
            return findLibraryMethod;
        }

        private Method getPackageMethod;

        private Method getGetPackageMethod() {
            if (getPackageMethod == null) {
                getPackageMethod = ReflectUtils.getMethod(delegate.getClass(), "getPackage", String.class);
                getPackageMethod.setAccessible(true);
            }
            return getPackageMethod;
        }

        private Method loadClassMethod;

        private Method getLoadClassMethod() {
            if (loadClassMethod == null) {
                // Looked up with the (String, boolean) signature, which matches the loadClass
                // override below.
                loadClassMethod = ReflectUtils.getMethod(delegate.getClass(), "loadClass", String.class, Boolean.TYPE);
                loadClassMethod.setAccessible(true);
            }
            return loadClassMethod;
        }

        private void copyFields(ClassLoader loader) {
            // The SDK level decides which field names are copied: six separate fields at level 10
            // and below, and the single pathList field above that.
            if (android.os.Build.VERSION.SDK_INT <= 10) {
                copyField("libPath", loader);
                copyField("libraryPathElements", loader);
                copyField("mDexs", loader);
                copyField("mFiles", loader);
                copyField("mPaths", loader);
                copyField("mZips", loader);
            } else {
                copyField("pathList", loader);
            }
        }

        /**
         * Copies one field's value from loader into this object, removing a final modifier first
         * so the write is allowed. A field that is not found is skipped, and an access failure is
         * ignored, which leaves that field as the superclass constructor set it.
         */
        private void copyField(String fieldName, ClassLoader loader) {
            try {
                Field field = ReflectUtils.getField(loader.getClass(), fieldName);
                if (field == null) return;
                ReflectUtils.removeFieldFinalModifier(field);
                ReflectUtils.writeField(field, this, ReflectUtils.readField(field, loader));
            } catch (IllegalAccessException ignored) {
            }
        }

        @Override
        protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
            if(TextUtils.isEmpty(className)) return null;
            // Any name ending in .loader.p.ProviderN1, whatever its package prefix, is answered
            // with DummyProvider. A provider of that name created through this loader is therefore
            // a DummyProvider.
            if (className.endsWith(".loader.p.ProviderN1")) {
                return DummyProvider.class;
            }
            try {
                // A ClassNotFoundException from the delegate arrives wrapped in an
                // InvocationTargetException and is printed. The inherited loadClass then gets its
                // own attempt, and it throws if the class is still not found.
                return (Class<?>) getLoadClassMethod().invoke(delegate, className, resolve);
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
            return super.loadClass(className, resolve);
        }

        @Override
        protected Class<?> findClass(String className) throws ClassNotFoundException {
            try {
                return (Class<?>) getFindClassMethod().invoke(delegate, className);
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
            return super.findClass(className);
        }

        @Override
        protected URL findResource(String name) {
            try {
                return (URL) getFindResourceMethod().invoke(delegate, name);
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
            return super.findResource(name);
        }

        @Override
        protected Enumeration<URL> findResources(String name) {
            try {
                return (Enumeration<URL>) getFindResourcesMethod().invoke(delegate, name);
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
            return super.findResources(name);
        }

        @Override
        public String findLibrary(String name) {
            try {
                return (String) getFindLibraryMethod().invoke(delegate, name);
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
            return super.findLibrary(name);
        }

        @Override
        protected Package getPackage(String name) {
            // For a non-empty name this tries the delegate first, then the inherited lookup. If
            // both give null, it defines a package with fixed metadata so that callers get a
            // Package object.
            if (name == null || name.isEmpty()) return null;
            Package pkg = null;
            try {
                pkg = (Package) getGetPackageMethod().invoke(delegate, name);
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
            if (pkg == null) {
                pkg = super.getPackage(name);
            }
            if (pkg == null) {
                pkg = definePackage(name, "Unknown", "0.0", "Unknown", "Unknown", "0.0", "Unknown", null);
            }
            return pkg;
        }

        @Override
        public String toString() {
            // Includes the delegate in the text, so logs show which loader is wrapped.
            return getClass().getName() + "[mBase=" + delegate.toString() + "]";
        }

    }

    /**
     * Guards initRePlugin; volatile so that a value set on one thread is seen by the others.
     */
    private volatile boolean pluginLoaded = false;
    /**
     * onCreate之后延迟800ms回调（UI进程中此时已初始化RePlugin）
     */
    protected void onRePluginReady(boolean isUi, boolean isPersistent) {

    }
}
