package com.valvozo.h5.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.bumptech.glide.Glide;
import com.valvozo.h5.base.AppTheme;
import com.valvozo.h5.base.BaseActivity;
import com.valvozo.h5.bean.FooterItem;
import com.valvozo.h5.bean.JSCallBack;
import com.valvozo.h5.bean.NavigationMenu;
import com.valvozo.h5.bean.TopRight;
import com.valvozo.h5.utils.CacheUtils;
import com.valvozo.h5.utils.FileUtils;
import com.valvozo.h5.utils.WebEnvUtils;
import com.valvozo.ipc.RemoteCallService2;
import com.valvozo.ipc.RemoteCallback;
import com.valvozo.web.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The H5 container: a title bar, the web page fragment and optional footer tabs. It reaches the host through the
 * host's call service (the intent's service_action/service_package); the host's replies come back as events of the
 * "h5CallBack" callback registered under this page's id, and are run as the page's script callbacks.
 */
public abstract class H5Activity extends BaseActivity {
    private static final String TAG = "H5Activity";
    private static final String MAIN_TAG = "main";
    private static final String CALLBACK_STATUS = "h5CallBack";
    /** Pages that a child asked to refresh (refreshParent), by page id; they reload when they show again. */
    public static Map<String, Boolean> refreshMap = new HashMap<>();
    private static final Map<String, H5Activity> pages = new HashMap<>();

    protected boolean homeAsUpEnabled = true;
    private String activityId;
    private String parentId;
    private String token;
    private String appId;
    private String serviceAction;
    private String servicePackage;
    private String host;
    private boolean interceptTouchEvent;
    private Toolbar toolbar;
    private ImageView titleIcon;
    private LinearLayout footMenu;
    private final List<FooterItem> footerItems = new ArrayList<>();
    private String currentTag = MAIN_TAG;
    private RemoteCallService2 remoteService;

    private final RemoteCallback remoteCallback = new RemoteCallback.Stub() {
        @Override
        public String getStatus() {
            return CALLBACK_STATUS;
        }

        @Override
        public String getMessage() {
            return activityId;
        }

        @Override
        public void onEvent(String method, String data) {
            sendCallback(activityId, new JSCallBack(method, data));
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            remoteService = RemoteCallService2.RemoteCallServiceStub.asInterface(service);
            try {
                remoteService.registerCallback(remoteCallback);
            } catch (RemoteException e) {
                Log.e(TAG, "", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            remoteService = null;
        }
    };

    public abstract BaseWebViewFragment createFragment();

    public abstract Class<? extends BaseWebViewFragment> getFragmentClass();

    public abstract Class<? extends H5Activity> getActivityClass();

    public abstract String getStartUrl();

    public abstract Uri getFileUri(String fileUrl);

    public boolean shouldHandle(String url, String fileUrl) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        activityId = savedInstanceState != null ? savedInstanceState.getString("activityId") : UUID.randomUUID().toString();
        if (savedInstanceState != null) {
            currentTag = savedInstanceState.getString("currentTag", MAIN_TAG);
            Object savedTabs = savedInstanceState.getSerializable("tabTags");
            if (savedTabs instanceof Map) tabTags.putAll((Map<Integer, String>) savedTabs);
        }
        parentId = intent.getStringExtra("parentId");
        token = intent.getStringExtra("token");
        appId = intent.getStringExtra("appId");
        serviceAction = intent.getStringExtra("service_action");
        servicePackage = intent.getStringExtra("service_package");
        host = intent.getStringExtra("HOST");
        homeAsUpEnabled = intent.getBooleanExtra("hasBack", true);
        pages.put(activityId, this);
        WebEnvUtils.init(this);
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(serviceAction)) {
            Intent service = new Intent(serviceAction);
            service.setPackage(TextUtils.isEmpty(servicePackage) ? getPackageName() : servicePackage);
            try {
                bindService(service, connection, Context.BIND_AUTO_CREATE);
            } catch (RuntimeException e) {
                Log.e(TAG, "bind " + serviceAction, e);
            }
        }
    }

    @Override
    protected View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_h5, null);
        setContentView(view);
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        titleIcon = (ImageView) findViewById(R.id.titleIcon);
        footMenu = (LinearLayout) findViewById(R.id.footMenu);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(homeAsUpEnabled);
            actionBar.setTitle(getIntent().getStringExtra("title"));
        }
        String color = getIntent().getStringExtra("color");
        if (TextUtils.isEmpty(color)) color = (String) CacheUtils.get(this, themeKey(), "");
        if (getIntent().getIntExtra("style", 1) == 2) {
            toolbar.setTitleTextColor(Color.BLACK);
            setThemeColor(Color.WHITE);
        } else {
            setThemeColor(TextUtils.isEmpty(color) ? AppTheme.primaryColor : Color.parseColor(color));
        }

        String url = getIntent().getStringExtra("url");
        url = TextUtils.isEmpty(url) ? getStartUrl() : resolveUrl(url);
        if (!TextUtils.isEmpty(token)) FileUtils.trustHost(url);
        if (getSupportFragmentManager().findFragmentByTag(MAIN_TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.h5Container, newFragment(url), MAIN_TAG).commitNow();
        }
        return view;
    }

    private BaseWebViewFragment newFragment(String url) {
        BaseWebViewFragment fragment = createFragment();
        fragment.setUrl(url);
        fragment.setParentId(parentId);
        Bundle args = new Bundle();
        args.putInt("height", getIntent().getIntExtra("height", -1));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("activityId", activityId);
        outState.putString("currentTag", currentTag);
        outState.putSerializable("tabTags", new HashMap<>(tabTags));
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseWebViewFragment fragment = getCurrentFragment();
        if (Boolean.TRUE.equals(refreshMap.remove(activityId)) && fragment != null) {
            fragment.onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        pages.remove(activityId);
        if (remoteService != null) {
            try {
                remoteService.unregisterCallback(remoteCallback);
            } catch (RemoteException e) {
                Log.e(TAG, "", e);
            }
            unbindService(connection);
            remoteService = null;
        }
        super.onDestroy();
    }

    public BaseWebViewFragment getCurrentFragment() {
        return (BaseWebViewFragment) getSupportFragmentManager().findFragmentByTag(currentTag);
    }

    private boolean isCurrent(String tag) {
        return tag != null && tag.equals(currentTag);
    }

    @Override
    public void onBackPressed() {
        BaseWebViewFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.getWebView() != null && fragment.getWebView().canGoBack()) {
            fragment.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        BaseWebViewFragment fragment = getCurrentFragment();
        if (interceptTouchEvent && fragment != null && fragment.getWebView() != null) {
            fragment.getWebView().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    // ---- title bar ----

    public void refreshPageTitle(String tag) {
        BaseWebViewFragment fragment = getCurrentFragment();
        if (!isCurrent(tag) || fragment == null) return;
        toolbar.setTitle(fragment.getActionTitle());
        if (!TextUtils.isEmpty(fragment.getActionColor())) {
            toolbar.setTitleTextColor(Color.parseColor(fragment.getActionColor()));
        }
    }

    public void refreshTopRight(String tag) {
        if (isCurrent(tag)) invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        BaseWebViewFragment fragment = getCurrentFragment();
        if (fragment == null) return false;
        List<TopRight> topRights = fragment.getTopRight();
        for (int i = 0; i < topRights.size(); i++) {
            menu.add(Menu.NONE, i, i, topRights.get(i).getText()).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        BaseWebViewFragment fragment = getCurrentFragment();
        if (item.getItemId() != android.R.id.home && fragment != null && item.getItemId() < fragment.getTopRight().size()) {
            fragment.executeJS(new JSCallBack(fragment.getTopRight().get(item.getItemId()).getCallback(), null));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void refreshTitleIcon(String tag, String icon) {
        if (!isCurrent(tag)) return;
        if (TextUtils.isEmpty(icon)) {
            titleIcon.setVisibility(View.GONE);
        } else {
            titleIcon.setVisibility(View.VISIBLE);
            Glide.with(this).load(resolveUrl(icon)).into(titleIcon);
        }
    }

    public void refreshNavigationMenu(String tag) {
        final BaseWebViewFragment fragment = getCurrentFragment();
        if (!isCurrent(tag) || fragment == null) return;
        final List<NavigationMenu> menus = fragment.getNavigationMenus();
        if (menus == null || menus.isEmpty()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUpEnabled);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSupportNavigateUp();
                }
            });
            return;
        }
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_more);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(H5Activity.this, toolbar);
                for (int i = 0; i < menus.size(); i++) popup.getMenu().add(Menu.NONE, i, i, menus.get(i).getName());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        fragment.executeJS(new JSCallBack(menus.get(item.getItemId()).getCallback(), null));
                        return true;
                    }
                });
                popup.show();
            }
        });
    }

    public void saveThemeColor(String color) {
        CacheUtils.put(this, themeKey(), color);
    }

    private String themeKey() {
        return "themeColor" + (appId == null ? "" : appId);
    }

    public void setThemeColor(int color) {
        toolbar.setBackgroundColor(color);
        setStatusBarColor(color);
    }

    // ---- footer tabs ----

    public void setFootMenu(List<FooterItem> items, boolean show) {
        footerItems.clear();
        footMenu.removeAllViews();
        if (items != null) footerItems.addAll(items);
        int active = 0;
        for (int i = 0; i < footerItems.size(); i++) {
            final int index = i;
            FooterItem item = footerItems.get(i);
            item.setActivity(this);
            View view = getLayoutInflater().inflate(R.layout.item_h5_footer, footMenu, false);
            footMenu.addView(view);
            item.initView(view);
            if (item.isActive()) active = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        footMenu.setVisibility(show && !footerItems.isEmpty() ? View.VISIBLE : View.GONE);
        if (!footerItems.isEmpty()) {
            footerItems.get(active).setSelected(true);
            tabTags.clear();
            tabTags.put(active, currentTag);
        }
    }

    private final Map<Integer, String> tabTags = new HashMap<>();

    private void selectTab(int index) {
        for (int i = 0; i < footerItems.size(); i++) footerItems.get(i).setSelected(i == index);
        FragmentManager fm = getSupportFragmentManager();
        String tag = tabTags.get(index);
        if (tag == null) {
            tag = "tab" + index;
            tabTags.put(index, tag);
        }
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof BaseWebViewFragment && !tag.equals(f.getTag())) transaction.hide(f);
        }
        Fragment target = fm.findFragmentByTag(tag);
        if (target == null) {
            target = newFragment(footerItems.get(index).getUrl());
            transaction.add(R.id.h5Container, target, tag);
        } else {
            transaction.show(target);
        }
        transaction.commitNow();
        currentTag = tag;
        BaseWebViewFragment fragment = (BaseWebViewFragment) target;
        refreshPageTitle(tag);
        invalidateOptionsMenu();
        fragment.tabSelect();
    }

    public void setBottomBadge(int index, String text) {
        if (index >= 0 && index < footerItems.size()) footerItems.get(index).setBadge(text);
    }

    // ---- pages ----

    public String getActivityId() {
        return activityId;
    }

    public String getParentKey() {
        return parentId;
    }

    public H5Activity getParentActivity() {
        return parentId == null ? null : pages.get(parentId);
    }

    /** Runs the callback in the page with the given id, if it is still open. */
    public static void sendCallback(String activityId, final JSCallBack callBack) {
        final H5Activity activity = activityId == null ? null : pages.get(activityId);
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseWebViewFragment fragment = activity.getCurrentFragment();
                if (fragment != null) fragment.executeJS(callBack);
            }
        });
    }

    public static void callParent(String parentKey, JSCallBack callBack) {
        sendCallback(parentKey, callBack);
    }

    /** A page address: absolute as is, else against the server (HOST) or the current page. */
    public String resolveUrl(String url) {
        if (url == null || url.contains("://")) return url;
        if (!TextUtils.isEmpty(host)) {
            boolean slash = host.endsWith("/");
            if (url.startsWith("/")) return slash ? host + url.substring(1) : host + url;
            return slash ? host + url : host + "/" + url;
        }
        BaseWebViewFragment fragment = getCurrentFragment();
        return fragment != null && fragment.getUrl() != null ? fragment.getAbsoluteUrl(url) : url;
    }

    public Uri getUriForPath(String path) {
        return getFileUri(path);
    }

    public String getAuthorityPrefix() {
        return TextUtils.isEmpty(servicePackage) ? getPackageName() : servicePackage;
    }

    // ---- host calls ----

    public String callPlugin(String name, String method, String data) {
        if (remoteService == null) return null;
        try {
            return remoteService.sendRequest(activityId, name, method, data);
        } catch (RemoteException e) {
            Log.e(TAG, "callPlugin " + name, e);
            return null;
        }
    }

    public void sendAction(String action, String method, String data) {
        callPlugin(action, method, data);
    }

    public void putValue(String key, String value) {
        try {
            if (remoteService != null) remoteService.putValue(key, value);
        } catch (RemoteException e) {
            Log.e(TAG, "putValue", e);
        }
    }

    public String getValue(String key) {
        try {
            return remoteService == null ? null : remoteService.getValue(key);
        } catch (RemoteException e) {
            Log.e(TAG, "getValue", e);
            return null;
        }
    }

    public void removeValue(String key) {
        try {
            if (remoteService != null) remoteService.removeValue(key);
        } catch (RemoteException e) {
            Log.e(TAG, "removeValue", e);
        }
    }

    // ---- settings ----

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getServiceAction() {
        return serviceAction;
    }

    public String getServicePackage() {
        return servicePackage;
    }

    public void setInterceptTouchEvent(boolean intercept) {
        this.interceptTouchEvent = intercept;
    }

    /** The session id the auth plugin trades for an access token: the page's token. */
    public String getSid() {
        return token;
    }

    public String getAuthCacheKey() {
        return "auth" + (appId == null ? "" : appId);
    }

    public String getCacheName() {
        return "h5_storage";
    }
}
