/*
 * Hosts an H5 page in a ScrollWebView and gives its JavaScript native UI: date, time, week and
 * option pickers, a bottom action menu, QR and image popups, a navigation indicator bar, and
 * toolbar, footer and title settings that are passed on to the hosting H5Activity. onCreateView
 * restores or creates the fragment's state, initView configures the WebView, installs the chrome
 * and view clients and registers the "app" bridge plus every JsRegistry handler, and loadWithToken
 * then loads the page with a rebuilt user agent and the shared request headers. Native results go
 * back to the page as "javascript:" URLs built by executeJS or executeJs, and calls queued in
 * pageFinishJsCalls run once the fragment's own URL finishes loading. The header map is static, so
 * all instances share it, and it is persisted through CacheUtils.
 */
package com.valvozo.h5.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.TimePickerView;
import com.valvozo.h5.adapter.IndicatorAdapter;
import com.valvozo.h5.base.ItemHolder;
import com.valvozo.h5.bean.AuthRequest;
import com.valvozo.h5.bean.BottomPopBean;
import com.valvozo.h5.bean.FooterItem;
import com.valvozo.h5.bean.GideMenu;
import com.valvozo.h5.bean.Indicator;
import com.valvozo.h5.bean.JSCallBack;
import com.valvozo.h5.bean.NavigationMenu;
import com.valvozo.h5.bean.Option;
import com.valvozo.h5.bean.SelectorData;
import com.valvozo.h5.bean.ShareRequest;
import com.valvozo.h5.bean.TimeBuilder;
import com.valvozo.h5.bean.TopRight;
import com.valvozo.h5.bean.ViewPicBean;
import com.valvozo.h5.bridge.JavaScriptBridge;
import com.valvozo.h5.bridge.JsHandler;
import com.valvozo.h5.bridge.JsRegistry;
import com.valvozo.h5.bridge.WebActions;
import com.valvozo.h5.dialog.ImageBrowserPopup;
import com.valvozo.h5.dialog.ListPopup;
import com.valvozo.h5.dialog.QrCodePopup;
import com.valvozo.h5.dialog.WeekPickerDialog;
import com.valvozo.h5.holder.MenuHolder;
import com.valvozo.h5.utils.CacheUtils;
import com.valvozo.h5.utils.FileUtils;
import com.valvozo.h5.utils.ToastUtils;
import com.valvozo.h5.utils.UriUtils;
import com.valvozo.h5.utils.VibratorUtils;
import com.valvozo.h5.utils.ViewUtils;
import com.valvozo.h5.utils.WebEnvUtils;
import com.valvozo.h5.webview.InterceptingWebViewClient;
import com.valvozo.h5.webview.WebRequestInterceptor;
import com.valvozo.h5.okhttp.OkHttpWebRequestInterceptor;
import com.valvozo.h5.widget.CustomSwipeRefreshLayout;
import com.valvozo.h5.widget.ScrollWebView;
import com.valvozo.web.R;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;

/**
 * Subclasses supply authorization, sharing and the main activity class through the three abstract
 * methods, which the JavaScriptBridge built in initView forwards to. The fragment is also the
 * refresh listener and the scroll-up callback of its CustomSwipeRefreshLayout, so pull-to-refresh
 * reloads the page and can only start when the WebView is at the top.
 */
public abstract class BaseWebViewFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, WebActions, CustomSwipeRefreshLayout.CanScrollUpCallback, Serializable {

    public static final String PROTOCOL_LDK = "ldk://";
    /**
     * Marks a local image file. The interceptors strip this prefix and pass the remainder to
     * FileUtils.toFilePath, and viewPic strips it before handing the paths to the image browser.
     */
    public static final String LOCAL_IMG = "http://androidlocalimg";
    /**
     * Request code of the chooser started in onShowFileChooser; onActivityResult only answers the
     * pending upload callback for this code.
     */
    public static final int REQUEST_SELECT_FILE = 1022;
    public static final int REQUEST_CAMERA_PERM = 101;
    private static final int FILECHOOSER_RESULTCODE = 1001;
    public static final int REQUEST_CODE = 111;
    private static final String EXTRA_SCROLL_POSITION = "EXTRA_SCROLL_POSITION";
    /**
     * Pending WebView file chooser callback. It is kept between onShowFileChooser and
     * onActivityResult, and it is set back to null once it has been answered or the chooser could
     * not be started.
     */
    private ValueCallback<Uri[]> uploadMessage5;
    private static final String TAG = "BaseWebViewFragment";
    /**
     * Static, so every fragment in the process shares one map. getHeaders fills it lazily from the
     * CacheUtils key "headers". setHeader and removeHeader write it back to that key after each
     * change, and all three methods synchronize on the map itself.
     */
    private static final Map<String, String> header = new HashMap<>();//固定请求头
    /**
     * Error page that the error handlers load right after "about:blank" when the fragment's own
     * page fails.
     */
    private static final String URL_ERROR = "file:///android_asset/error.html";
    public ScrollWebView getWebView() {
        return webview;
    }

    @Override
    public String getUrl() {
        return url;
    }


    /**
     * 通过相对路径，获取绝对路径
     *
     * @param relativeUrl 相对路径
     * @return
     */
    @Override
    public String getAbsoluteUrl(String relativeUrl) {
        if (relativeUrl.indexOf("://") != -1) return relativeUrl;
        else {
            if (relativeUrl.startsWith("/")) {
                String domain = "";
                int index = url.indexOf("://");
                if (index != -1) {
                    // The domain is everything before the first "/" after the scheme separator;
                    // index + 3 skips the "://" itself.
                    domain = this.url.substring(0, url.indexOf("/", index + 3));
                }
                return domain + relativeUrl;
            } else {
                // A path without a leading slash resolves against the directory of the current
                // url, which runs up to and includes its last "/".
                return url.substring(0, url.lastIndexOf("/") + 1) + relativeUrl;
            }
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    //url
    private String url;
    /**
     * -1 means no fixed height. It is set from the "height" argument or from saved state, and any
     * value of 0 or more sizes the refresh layout in onCreateView and makes a tap on the root view
     * finish the activity.
     */
    private int height = -1;
    //activityID
    private String parentId;
    /**
     * A new random value for each freshly created fragment, restored from saved state otherwise;
     * executeJs prefixes its log lines with it.
     */
    private String uuid;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getUuid() {
        return uuid;
    }

    //自定义webview布局类
    ScrollWebView webview;
    //下拉刷新类
    CustomSwipeRefreshLayout refreshLayout;
    //javascript调用native方法的类
    private JavaScriptBridge javaScriptAppFunction;
    //导航条
    LinearLayout navigationLayout;

    /**
     * Scroll offset read from saved state. onPageFinished scrolls back to it 250 ms after the main
     * page loads and then resets it to 0, so it is applied only once.
     */
    private int scrollY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the keys that onCreateView reads back, plus the WebView's own history through
        // saveState, into the same bundle. The page's optional onSaveState hook then runs inside
        // try/catch, so pages that don't define it raise no script error.
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState=" + outState);
        outState.putString("parentId", parentId);
        outState.putString("", uuid);
        outState.putString("url", url);
        outState.putInt("height", height);
        if (webview != null) {
            outState.putInt(EXTRA_SCROLL_POSITION, webview.getScrollY());
            webview.saveState(outState);
            executeJs("javascript:try{onSaveState()}catch(e){};");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, this + " onResume ");
        // Every time the fragment resumes, the page's onResume() is called if it exists; executeJS
        // wraps the call in try/catch.
        executeJS(new JSCallBack("onResume", ""));
    }

    @Override
    public void debug() {
        debug = true;
    }

    private boolean debug;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Saved state takes priority over arguments. A new fragment gets a fresh uuid and only its
        // height from the arguments, so its url must already have been given through setUrl before
        // the view is created.
        if (savedInstanceState != null) {
            parentId = savedInstanceState.getString("parentId");
            uuid = savedInstanceState.getString("");
            height = savedInstanceState.getInt("height", -1);
            url = savedInstanceState.getString("url");
            scrollY = savedInstanceState.getInt(EXTRA_SCROLL_POSITION);
        } else {
            uuid = UUID.randomUUID().toString();
            Bundle arguments = getArguments();
            if (arguments != null) {
                height = arguments.getInt("height", -1);
            }
        }
        mRootView = inflater.inflate(R.layout.activity_test_web_view, container, false);
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // Without a url the bare layout is returned, and the WebView is never configured or
        // loaded; initView makes the same check.
        if (url == null) return mRootView;
        webview = (ScrollWebView) mRootView.findViewById(R.id.webview);
        WebEnvUtils.init(getContext());
        refreshLayout = (CustomSwipeRefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        // Pull-to-refresh starts disabled; dragRefresh turns it on and disableRefresh turns it off
        // again.
        refreshLayout.setEnabled(false);
        navigationLayout = (LinearLayout) mRootView.findViewById(R.id.llIndicator);
        gideDivider = mRootView.findViewById(R.id.gideDivider);
        initView();
        // A fixed height makes the web content a panel inside the root view; a tap on the root
        // view outside the panel finishes the hosting activity.
        if (height >= 0) {
            ViewGroup.LayoutParams layoutParams1 = refreshLayout.getLayoutParams();
            layoutParams1.height = height;
            refreshLayout.setLayoutParams(layoutParams1);
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }
        // The toolbar belongs to the hosting activity's layout; show2dCode anchors its popup to it
        // and hideTopRight hides it.
        mToolbar = (Toolbar) getActivity().findViewById(R.id.toolBar);
        // When recreated, restoreState brings back the WebView history saved in
        // onSaveInstanceState, and no new load is issued. A fresh fragment loads its url through
        // loadWithToken, so the token and the shared headers are applied.
        if (webview != null)
            if (savedInstanceState != null) {
                Log.d(TAG, savedInstanceState + "");
                webview.restoreState(savedInstanceState);
            } else {
                Log.d(TAG, "全新Fragment:" + url);
                loadWithToken(getUrl());
            }
        return mRootView;
    }

    @Override
    public void dragRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(true);
        }
    }

    @Override
    public String getNavValue(int index) {
        // Returns the value of the selected item of the indicator at index, or null when index is
        // not below the list size.
        if (indicatorList != null && indicatorList.size() > index) {
            return indicatorList.get(index).getSelectedItem().getValue();
        }
        return null;
    }

    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        // Reports that the child can scroll up whenever the WebView is not at offset 0, so the
        // refresh gesture only starts at the very top of the page.
        return webview != null && webview.getScrollY() > 0 ? true : false;
    }

    /**
     * Rebuilds the bar from scratch on each call, adding one adapter view followed by one divider
     * per item; three indicators give six child views. With no adapter or no items, the bar and
     * its divider are hidden instead.
     */
    private void initIndicator() {
        navigationLayout.removeAllViews();
        if (adapter == null || adapter.getCount() <= 0) {
            setGideVisibility(View.GONE);
            return;
        }
        setGideVisibility(View.VISIBLE);
        for (int i = 0; i < adapter.getCount(); i++) {
            navigationLayout.addView(adapter.getView(i, null, null));
            navigationLayout.addView(getDivider());
        }
    }

    private IndicatorAdapter adapter;
    View gideDivider;

    private void setGideVisibility(int visibility) {
        gideDivider.setVisibility(visibility);
        navigationLayout.setVisibility(visibility);
    }

    /**
     * 获取cache目录
     */
    public static String getDiskCacheDir(Context context) {
        // Prefers the app's external cache directory when external storage is mounted or not
        // removable, and falls back to the internal cache directory when no external path is
        // available.
        String cachePath = null;
        //判断是否存在sd卡
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            //获取/sdcard/Android/data/<application package>/cache
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                cachePath = externalCacheDir.getPath();
            }
        }
        if (TextUtils.isEmpty(cachePath)) {
            //获取/data/data/<application package>/cache
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * Order matters: settings first, then the chrome and view clients, then the JavaScript
     * interfaces, which have to be added before the first load in onCreateView for the page to see
     * them.
     */
    public void initView() {
        if (url == null) return;
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setCanChildScrollUpCallback(this);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口,如window.open(),默认为false
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDomStorageEnabled(true);//开启本地DOM存储
        webSettings.setBuiltInZoomControls(false);//关闭放大/放小按钮
        webSettings.setDisplayZoomControls(false);//隐藏放大/放小按钮
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//开启混合内容
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//webview调试
            // Remote WebView debugging is turned on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getDiskCacheDir(getContext()));

        // loadWithToken rebuilds this same string on each load and may append a token, so the two
        // formats have to stay the same.
        String userAgent = "android=" + WebSettings.getDefaultUserAgent(getContext()) + ";version=" + Build.VERSION.RELEASE;
        webSettings.setUserAgentString(userAgent);

        webview.setWebChromeClient(new CustomWebChromeClient());
        // The view client gets the OkHttp interceptor singleton. loadWithToken later gives that
        // same instance the user agent, and onDestroyView cancels this WebView's requests on it.
        webview.setWebViewClient(new CustomWebViewClient(OkHttpWebRequestInterceptor.getInstance(getContext())));
        //构造函数 参数传入
        javaScriptAppFunction = new JavaScriptBridge((H5Activity) getActivity(), this) {
            @Override
            public Class<? extends H5Activity> getMainClazz() {
                return BaseWebViewFragment.this.getMainClazz();
            }

            @Override
            public Observable<JSCallBack> authorizeObservable(AuthRequest request) {
                return BaseWebViewFragment.this.authorizeObservable(request);
            }

            @Override
            public void showShare(ShareRequest share) {
                BaseWebViewFragment.this.showShare(share);
            }
        };
        //绑定js调用
        webview.addJavascriptInterface(javaScriptAppFunction, "app");
        // Each registry handler gets this fragment and the root view before it is registered under
        // its own name, so it can reach native UI when the page calls it.
        JsRegistry registry = new JsRegistry();
        Collection<JsHandler> handlers = registry.getHandlers();
        if (handlers.size() != 0) {
            for (JsHandler handler : handlers) {
                handler.setFragment(this);
                handler.attachView(mRootView);
                webview.addJavascriptInterface(handler, handler.getName());
            }
        }
        webview.setOnScrollChangeListener(new ScrollChangeListener());
        setGideVisibility(View.GONE);
        // Download links go to an external app through downloadByBrowser; only the URL is used,
        // and the mime type, user agent and length are ignored.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                downloadByBrowser(s);
            }
        });
    }

    /**
     * startActivity throws ActivityNotFoundException when no installed app can view the URL, and
     * nothing here catches it.
     */
    private void downloadByBrowser(String url) {
        //使用系统浏览器下载
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }


    private View mRootView;
    /**
     * 底部菜单布局对象
     */
    private View bottomLayout;
    /**
     * 底部菜单列表与数据
     */
    private ListView bottomMenulist;
    /**
     * 底部对话框
     */
    private PopupWindow bottomPop;
    private List<Map<String, String>> bottomList;

    public BaseWebViewFragment() {
    }

    /**
     * Drives the refresh spinner from load progress, detects error titles on older systems, and
     * starts the file chooser for upload fields.
     */
    class CustomWebChromeClient extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (refreshLayout != null) {
                // The spinner shows while progress is below 70 and hides from 70 upwards;
                // onPageFinished also clears it.
                refreshLayout.setRefreshing(newProgress < 70 ? true : false);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // The launcher icon is used as the poster for videos that have none; this needs an
            // attached activity.
            return BitmapFactory.decodeResource(getActivity()
                    .getResources(), R.mipmap.ic_launcher);
        }

        /**
         * Before API 23 there is no onReceivedHttpError, so an HTTP error is guessed from a title
         * that contains a status code or "Error". This applies only when the current URL starts
         * with the fragment's url, and it loads "about:blank" first, then the error page.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            failingUrl = view.getUrl();
            Log.e(TAG, "onReceivedTitle:" + title);
            if (TextUtils.isEmpty(title)) return;

            Log.v(TAG, "------- failingUrl ------------" + failingUrl);
            Log.v(TAG, "------- url ------------" + url);
            if (failingUrl != null && failingUrl.startsWith(url)) {
                if (Build.VERSION.SDK_INT < 23) {
                    if (title.contains("404") || title.contains("500") || title.contains("502")
                            || title.contains("503") || title.contains("504") || title.contains("Error")) {
                        view.loadUrl("about:blank");
                        view.loadUrl(URL_ERROR);
                    }
                }
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }

        //For Android  >= 5.0
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Only one chooser callback can be pending; an older one is answered with null before
            // it is replaced.
            if (uploadMessage5 != null) {
                uploadMessage5.onReceiveValue(null);
                uploadMessage5 = null;
            }

            uploadMessage5 = filePathCallback;

            // createIntent builds the chooser from the page's accept types. If no app can handle
            // it, the callback is dropped and false tells the WebView that it will not be used.
            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                uploadMessage5 = null;
                Toast.makeText(getContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }
    }

    /**
     * Accepts a script with or without the "javascript" prefix and adds "javascript:" when it is
     * missing. It does nothing once onDestroyView has cleared the WebView.
     */
    public void executeJs(String js) {
        if (webview != null) {
            Log.d(TAG, uuid + "," + js);
            if (js.startsWith("javascript")) {
                webview.loadUrl(js);
            } else {
                webview.loadUrl("javascript:" + js);
            }
        }
    }

    /**
     * Callbacks queued by the bridge. onPageFinished runs them in order and clears the list, but
     * only when the finished URL equals url exactly.
     */
    private List<JSCallBack> pageFinishJsCalls = new ArrayList<>();
    private String failingUrl;

    @Override
    public void onStop() {
        super.onStop();
    }

    public List<JSCallBack> getPageFinishJsCalls() {
        return pageFinishJsCalls;
    }


    public void addPageFinishJsCalls(JSCallBack jsCallBack) {
        pageFinishJsCalls.add(jsCallBack);
    }

    /**
     * Builds one guarded call. Callback "f" with params "1" gives
     * "javascript:try{f(1)}catch(e){}"; a callback that already has parentheses is used verbatim
     * and its params are ignored; an empty callback sends nothing. Params are inserted raw, so
     * string arguments must already be quoted, which is why the pickers wrap their results in
     * single quotes.
     */
    @Override
    public void executeJS(JSCallBack jsCallBack) {
        if (webview != null && !TextUtils.isEmpty(jsCallBack.getCallback())) {
            StringBuffer buffer = new StringBuffer("javascript:");
            buffer.append("try{");
            if (jsCallBack.getCallback().contains("(") && jsCallBack.getCallback().contains(")")) {
                buffer.append(jsCallBack.getCallback());
            } else {
                if (TextUtils.isEmpty(jsCallBack.getParams())) {
                    buffer.append(jsCallBack.getCallback());
                    buffer.append("()");
                } else {
                    buffer.append(jsCallBack.getCallback());
                    buffer.append("(");
                    buffer.append(jsCallBack.getParams());
                    buffer.append(")");
                }
            }
            buffer.append("}catch(e){}");
            Log.e(TAG, this + " onResume" + buffer.toString() + ",url:" + url);
            webview.loadUrl(buffer.toString());
        }
    }

    /**
     * Holds the last picker shown; each showTimePicker call replaces it.
     */
    private TimePickerView pvTime;

    @Override
    public void selectDate(final JSCallBack jsCallBack) {
        // Date, time and year-month selection all use the general picker with no title and no
        // start, end or initial date.
        showTimePicker(jsCallBack, "", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()), TimePickerView.Type.YEAR_MONTH_DAY);
    }

    @Override
    public void selectTime(final JSCallBack jsCallBack) {
        showTimePicker(jsCallBack, "", new SimpleDateFormat("HH:mm:ss", Locale.getDefault()), TimePickerView.Type.HOURS_MINS_SECOND);
    }

    @Override
    public void selectYearMonth(final JSCallBack jsCallBack) {
        showTimePicker(jsCallBack, "", new SimpleDateFormat("yyyy-MM", Locale.getDefault()), TimePickerView.Type.YEAR_MONTH);
    }

    private void showTimePicker(final JSCallBack jsCallBack, String title, final SimpleDateFormat format, TimePickerView.Type type) {
        showTimePicker(jsCallBack, title, format, type, null, null, null);
    }

    /**
     * The chosen date is formatted with the given pattern, wrapped in single quotes, stored as the
     * callback's params and sent through executeJS, so the same JSCallBack object is changed.
     * Touches outside the picker do not cancel it.
     */
    private void showTimePicker(final JSCallBack jsCallBack, String title, final SimpleDateFormat format, TimePickerView.Type type, Calendar startDate, Calendar endDate, Calendar date) {
        //控制时间范围
        pvTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                String format1 = format.format(date);
                jsCallBack.setParams("'" + format1 + "'");
                executeJS(jsCallBack);
            }
        }).setType(type).setRangDate(startDate, endDate).setDate(date).setTitleText(title).setOutSideCancelable(false).setSubmitColor(ViewUtils.getColor(R.color.tab_select)).setContentSize(20).build();
        pvTime.show();
    }

    @Override
    public void selectWeek(final JSCallBack jsCallBack) {
        WeekPickerDialog weekPickerDialog = new WeekPickerDialog(getContext(), new WeekPickerDialog.WeekPickListener() {
            @Override
            public void onWeekPicked(WeekPickerDialog.WeekValue weekValue, WeekPickerDialog.WeekPairValue weekPairValue) {
                jsCallBack.setParams("'" + weekValue.getPickerViewText() + weekPairValue.getPickerViewText() + "'");
                executeJS(jsCallBack);
            }
        });
        weekPickerDialog.show();
    }

    /**
     * Three aligned levels: options2Items.get(i) holds the children of top item i, and
     * options3Items.get(i).get(c) holds the children of its child c. select1 to select3 are the
     * initial wheel positions found by initJsonData.
     */
    private List<Option> options1Items;
    private List<List<Option>> options2Items;
    private List<List<List<Option>>> options3Items;
    private int select1 = 0;
    private int select2 = 0;
    private int select3 = 0;

    /**
     * A missing or empty selection becomes three empty strings, so initJsonData can always read
     * selected[0]. Level "1" shows one wheel, "2" shows two, and any other value shows three.
     */
    @Override
    public void selector(final SelectorData data) {
        String level = data.getLevel();
        String callback = data.getCallback();
        String[] selected = data.getSelected();
        String[] s;
        if (selected == null || selected.length == 0) {
            s = new String[]{"", "", ""};
        } else {
            s = selected;
        }
        Log.d(TAG, "getLevel: " + level);
        Log.d(TAG, "getCallback: " + callback);
        initJsonData(data, s);
        com.bigkoo.pickerview.OptionsPickerView build = new com.bigkoo.pickerview.OptionsPickerView.Builder(getContext(), new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                // The callback gets a JSON array of {id, text} objects, one for each level that
                // has data at the chosen positions.
                List<Option> result = new ArrayList<>();
                if (options1Items == null || options1Items.size() == 0) {

                } else {
                    Option option = new Option();
                    option.setId(options1Items.get(options1).getId());
                    option.setText(options1Items.get(options1).getText());
                    result.add(option);
                }
                // A level whose list is empty for the chosen parent adds nothing, so the array can
                // be shorter than the requested level.
                if (options2Items == null || options2Items.size() == 0 || options2Items.get(options1).isEmpty()) {

                } else {
                    Option option = new Option();
                    option.setId(options2Items.get(options1).get(options2).getId());
                    option.setText(options2Items.get(options1).get(options2).getText());
                    result.add(option);
                }
                if (options3Items == null || options3Items.size() == 0 || options3Items.get(options1).isEmpty() || options3Items.get(options1).get(options2).isEmpty()) {

                } else {
                    Option option = new Option();
                    option.setId(options3Items.get(options1).get(options2).get(options3).getId());
                    option.setText(options3Items.get(options1).get(options2).get(options3).getText());
                    result.add(option);
                }
                // The array is passed straight to the callback, without the try/catch that
                // executeJS adds.
                executeJs("javascript:" + data.getCallback() + "(" + JSON.toJSONString(result) + ")");
            }
        }).setSubmitColor(ViewUtils.getColor(R.color.tab_select)).setCancelColor(0xff000000).setSelectOptions(select1, select2, select3).build();
        if (level.equals("1")) {
            build.setPicker(options1Items, null, null);
        } else if (level.equals("2")) {
            build.setPicker(options1Items, options2Items, null);
        } else {
            build.setPicker(options1Items, options2Items, options3Items);
        }
        build.show();
    }

    /**
     * Rebuilds all three levels and resets the initial positions to 0. The level must be numeric,
     * since Integer.parseInt throws otherwise. Below level 2 the lower lists stay empty. From
     * level 2 upward every top item adds one entry to options2Items and options3Items, empty when
     * it has no children, which keeps their indices aligned with options1Items.
     */
    private void initJsonData(SelectorData data, String[] selected) {//解析数据

        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        options1Items = data.getData();
        select1 = select2 = select3 = 0;
        for (int i = 0; i < data.getData().size(); i++) {//遍历第一级
            ArrayList<Option> CityList = new ArrayList<>();//第二级列表
            ArrayList<List<Option>> Province_AreaList = new ArrayList<>();//第三级列表
            // An item whose id equals the first selected id becomes the initial top position; when
            // several ids match, the last match wins.
            if (selected[0].equals(data.getData().get(i).getId())) {
                select1 = i;
                Log.d(TAG, "select1: " + String.valueOf(select1));
            }

            if (Integer.parseInt(data.getLevel()) >= 2) {
                if (data.getData().get(i).getChilds() == null || data.getData().get(i).getChilds().size() == 0) {

                } else {
                    for (int c = 0; c < data.getData().get(i).getChilds().size(); c++) {//遍历第二级
                        CityList.add(data.getData().get(i).getChilds().get(c));
                        // The length checks guard against a caller-supplied selection shorter than
                        // three entries. The stored position is the child's index inside its own
                        // parent's list.
                        if (selected.length > 1 && selected[1].equals(data.getData().get(i).getChilds().get(c).getId())) {
                            select2 = c;
                            Log.d(TAG, "select2: " + String.valueOf(select2));
                        }
                        ArrayList<Option> City_AreaList = new ArrayList<>();
                        if (data.getData().get(i).getChilds().get(c).getChilds() == null || data.getData().get(i).getChilds().get(c).getChilds().size() == 0) {
                        } else {
                            for (int k = 0; k < data.getData().get(i).getChilds().get(c).getChilds().size(); k++) {
                                if (selected.length > 2 && selected[2].equals(data.getData().get(i).getChilds().get(c).getChilds().get(k).getId())) {
                                    select3 = k;
                                    Log.d(TAG, "select3: " + String.valueOf(select3));
                                }
                                City_AreaList.add(data.getData().get(i).getChilds().get(c).getChilds().get(k));
                            }
                        }
                        Province_AreaList.add(City_AreaList);
                    }
                }
                /**
                 * 添加第二级数据
                 */
                options2Items.add(CityList);

                /**
                 * 添加第三级数据
                 */
                options3Items.add(Province_AreaList);
            }
        }

    }

    /**
     * The params must hold the current value as "yyyy-MM-dd". If they don't parse, the error is
     * logged and today's date is used. The same date is marked in the picker's decor list, written
     * with month and day without leading zeros.
     */
    @Override
    public void selectCalendar(final JSCallBack jsCallBack) {
        //精确到日期

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
        Date parse = new Date();
        try {
            parse = simpleDateFormat.parse(jsCallBack.getParams());
        } catch (ParseException e) {
            Log.e(TAG, "", e);
        }
        Calendar instance = Calendar.getInstance();
        instance.setTime(parse);
        String format1 = simpleDateFormat1.format(parse);
        List<String> dateList = new ArrayList<>();
        dateList.add(format1);
        cn.aigestudio.datepicker.bizs.calendars.DPCManager.getInstance().setDecorBG(dateList);
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.CalendarDialogTheme).create();
        alertDialog.show();
        DatePicker datePicker = new DatePicker(getContext());
        datePicker.setFestivalDisplay(true);
        datePicker.setTodayDisplay(false);
        datePicker.setHolidayDisplay(false);
        datePicker.setDeferredDisplay(false);
        // Calendar.MONTH counts from 0, so 1 is added to get the month number the picker shows.
        datePicker.setDate(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1);
        datePicker.setDPDecor(new cn.aigestudio.datepicker.bizs.decors.DPDecor() {

            @Override
            public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
                paint.setColor(ViewUtils.getColor(R.color.pink));
                // Marked dates get a filled circle whose radius is half the cell width.
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2.0f, paint);
            }
        });
        datePicker.setMode(DPMode.SINGLE);
        datePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                // Picking a date closes the dialog and sends the date string, in single quotes, to
                // the page's callback.
                alertDialog.dismiss();
                jsCallBack.setParams("'" + date + "'");
                executeJS(jsCallBack);
            }
        });
        // The dialog is already shown, so its window is stretched to full width, given no padding,
        // filled with the picker and pinned to the bottom afterwards.
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        window.setAttributes(attributes);
        alertDialog.getWindow().setContentView(datePicker);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void show2dCode(final String qrcord) {
        // Nothing is shown for an empty code.
        if (TextUtils.isEmpty(qrcord)) {
            Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", qrcord);
        QrCodePopup appPopupWindow = new QrCodePopup(getActivity(), qrcord);
        // The negative vertical offset equal to the toolbar's height makes the popup start at the
        // toolbar's top edge instead of below it.
        appPopupWindow.showAsDropDown(mToolbar, 0, -mToolbar.getHeight());
    }

    @Override
    public void actions(String actions) {
        // Items that fail to parse are left out by parseData, so bad JSON gives an empty menu.
        ArrayList<BottomPopBean> popBeans = parseData(actions);
        bottomList = new ArrayList<>();
        // 封装键值对
        for (int i = 0; i < popBeans.size(); i++) {
            Map<String, String> adressMap = new HashMap<>();
            adressMap.put("name", popBeans.get(i).getName());
            adressMap.put("callback", popBeans.get(i).getCallback());
            bottomList.add(adressMap);
        }
        // 关闭pop
        if (bottomPop != null && bottomPop.isShowing()) {
            bottomPop.dismiss();
        } else {// 显示pop
            bottomLayout = getActivity().getLayoutInflater().inflate(R.layout.pop_menulist, null);
            bottomMenulist = (ListView) bottomLayout.findViewById(R.id.menulist);
            // 实例化适配器
            SimpleAdapter adapter = new SimpleAdapter(getContext(), bottomList, R.layout.pop_menuitem,
                    new String[]{"name"}, new int[]{R.id.menuitem});
            bottomMenulist.setAdapter(adapter);
            // 菜单列表的点击监听
            bottomMenulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A callback that already has parentheses runs as given; otherwise "()" is
                    // added. The menu closes after any item is chosen.
                    String callback = bottomList.get(position).get("callback");
                    if (callback != null && callback.contains("(") && callback.contains(")")) {
                        webview.loadUrl("javascript:" + callback);
                    } else {
                        webview.loadUrl("javascript:" + callback + "()");
                    }
                    if (bottomPop != null && bottomPop.isShowing()) {
                        bottomPop.dismiss();
                    }
                }
            });
            // More than six items cap the list at the height of six rows, so the rest scroll
            // inside the popup.
            if (bottomList.size() > 6) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                        bottomMenulist.getLayoutParams();
                // 固定高度（显示6条）
                layoutParams.height = measureListViewHeight(bottomMenulist, 6);
                bottomMenulist.setLayoutParams(layoutParams);
            }
            // pop
            bottomPop = new PopupWindow(bottomLayout, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            bottomPop.setBackgroundDrawable(ViewUtils.getDrawable(R.color.white));
            bottomPop.setAnimationStyle(R.style.mypopwindow_anim_style);
            bottomPop.update();
            bottomPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            bottomPop.setTouchable(true);
            bottomPop.setOutsideTouchable(true);
            bottomPop.setFocusable(true);
            // 背景变暗
            WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
            // Dims the activity window behind the popup to 60% alpha; the dismiss listener
            // restores full alpha.
            attributes.alpha = 0.6f;
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getActivity().getWindow().setAttributes(attributes);
            bottomPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // 恢复亮度
                    WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                    attributes.alpha = 1f;
                    getActivity().getWindow().setAttributes(attributes);
                }
            });
            bottomPop.showAtLocation(webview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            bottomPop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch outside the popup closes it and is consumed.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        bottomPop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 自定义动态测量动态高度的方法，
     *
     * @param listView：要测量的ListView
     * @param MaxNum            ：ListView要显示的Item数目
     */
    private int measureListViewHeight(ListView listView, int MaxNum) {
        int totalHeight;
        int adapterCount;
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            // pre-condition
            return totalHeight = 0;
        }
        int w = View.MeasureSpec.makeMeasureSpec(ViewUtils.getScreenWidth(), View.MeasureSpec.AT_MOST);
        for (adapterCount = 0, totalHeight = 0; adapterCount < MaxNum; adapterCount++) {
            View listItem = adapter.getView(adapterCount, null, listView);
            listItem.measure(w, 0);
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        int num = listView.getDividerHeight() * MaxNum - 1;
        return totalHeight + num;
    }

    @Override
    public void viewPic(ViewPicBean viewPicBean) {
        // LOCAL_IMG prefixes are stripped, so the browser gets the bare remainder of local paths,
        // while other URLs pass through unchanged.
        String[] images1 = viewPicBean.getImages().toArray(new String[viewPicBean.getImages().size()]);
        if (images1 == null || images1.length == 0) return;
        for (int i = 0; i < images1.length; i++) {
            if (images1[i].startsWith(LOCAL_IMG)) {
                images1[i] = images1[i].replace(LOCAL_IMG, "");
            }
        }
        // current is handed to ImageBrowserPopup as given.
        Integer current = viewPicBean.getCurrent();
        ImageBrowserPopup imageBrowserPopup = new ImageBrowserPopup(getActivity(), images1, current);
        imageBrowserPopup.showAtLocation(getDivider().getRootView(), Gravity.TOP,
                0, 0);
    }

    /**
     * Each array entry is mapped to a BottomPopBean with fastjson. Any failure is logged, and the
     * items parsed so far are returned, so invalid input gives an empty or partial list instead of
     * an exception.
     */
    public ArrayList<BottomPopBean> parseData(String jsonActions) {
        ArrayList<BottomPopBean> actions = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonActions);
            for (int i = 0; i < jsonArray.length(); i++) {
                BottomPopBean e = JSON.parseObject(jsonArray.optJSONObject(i).toString(), BottomPopBean.class);
                actions.add(e);
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return actions;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the file-chooser request with RESULT_OK is handled here; no data gives a null
        // answer.
        if (requestCode == REQUEST_SELECT_FILE) {
            if (resultCode == Activity.RESULT_OK) {
                if (uploadMessage5 == null)
                    return;
                Uri result = intent == null ? null : intent.getData();
                if (result == null) {
                    uploadMessage5.onReceiveValue(null);
                    uploadMessage5 = null;
                    return;
                }

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                boolean documentUri = DocumentsContract.isDocumentUri(getContext(), result);
                // Document URIs go back to the page as the chooser returned them, through
                // parseResult on Lollipop and later.
                if (documentUri) {
                    Uri uri = result;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        uploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    } else {
                        Uri[] uris = new Uri[1];
                        uris[0] = uri;
                        uploadMessage5.onReceiveValue(uris);
                    }
                } else {
                    // Other URIs are resolved to a file path and reissued through
                    // H5Activity.getUriForPath; without a path or an H5Activity host, the original
                    // URI is used.
                    String path = UriUtils.getPath(getContext(), result);
                    FragmentActivity activity = getActivity();
                    if (!TextUtils.isEmpty(path) && activity instanceof H5Activity) {
                        result = ((H5Activity) activity).getUriForPath(path);
                    }
                    if (result != null) {
                        uploadMessage5.onReceiveValue(new Uri[]{result});
                    } else {
                        uploadMessage5.onReceiveValue(null);
                    }
                }
                // Cleared after every answered result so the next chooser starts fresh.
                uploadMessage5 = null;
            }
        }

    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    private Toolbar mToolbar;
    private String actionTitle;

    public String getActionColor() {
        return actionColor;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    private String actionColor;

    @Override
    public void initPageTitle(String actionTitle, String actionColor) {
        this.actionTitle = actionTitle;
        this.actionColor = actionColor;
        FragmentActivity activity = getActivity();
        if (activity instanceof H5Activity) {
            ((H5Activity) activity).refreshPageTitle(getTag());
        }
    }

    @Override
    public void setFootMenu(List<FooterItem> footMenu) {
        // Only an H5Activity host receives footer menus; any exception it throws is printed and
        // swallowed.
        try {
            FragmentActivity activity = getActivity();
            if (activity instanceof H5Activity) {
                ((H5Activity) activity).setFootMenu(footMenu, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前页面 的 actionIcon
     */
    private String actionIcon;

    @Override
    public void setTopRight(List<TopRight> actionIcon) {
        // Replaces the list contents instead of the list, so the object returned by getTopRight
        // stays valid. Null clears it, and the host then refreshes from getTopRight.
        topRight.clear();
        if (actionIcon != null) {
            topRight.addAll(actionIcon);
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof H5Activity) {
            ((H5Activity) activity).refreshTopRight(getTag());
        }
    }

    private List<TopRight> topRight = new ArrayList<>();

    public List<TopRight> getTopRight() {
        return topRight;
    }

    @Override
    public void hideTopRight() {
        // Hides the whole toolbar, not only its right-hand items.
        mToolbar.setVisibility(View.GONE);
    }

    public String getActionIcon() {
        return actionIcon;
    }

    @Override
    public void setTitleIcon(String actionIcon) {
        this.actionIcon = actionIcon;
        FragmentActivity activity = getActivity();
        if (activity instanceof H5Activity) {
            ((H5Activity) activity).refreshTitleIcon(getTag(), actionIcon);
        }
    }

    private List<Indicator> indicatorList = new ArrayList<>();

    @Override
    public void setNavigator(List<Indicator> items) {
        if (items == null || items.size() == 0) indicatorList.clear();
        if (indicatorList.size() <= 0) {
            if (items != null) {
                indicatorList.addAll(items);
            }
            initIndicatorAdapter();
            initIndicator();
        }
    }

    private ListPopup<GideMenu> gidePop;

    /**
     * Each click on an indicator that has more than one menu item toggles the dropdown. Picking an
     * entry marks it selected, rebuilds the bar and runs the indicator's callback. An indicator
     * with one item or none runs its callback at once, if it has one.
     */
    private void initIndicatorAdapter() {
        adapter = new IndicatorAdapter(getActivity(), indicatorList);
        adapter.setListener(new IndicatorAdapter.OnIndicatorClickListener() {
            @Override
            public void onIndicatorClick(View view, final int position) {
                Log.d(TAG, view.toString());
                final Indicator indicator = indicatorList.get(position);
                if (indicator == null) return;
                final List<GideMenu> items = indicator.getItems();
                if (items != null && items.size() > 1) {
                    // One popup is created and reused; its items and listener are replaced on
                    // every click.
                    if (gidePop == null) {
                        gidePop = getGideMenuSimpleListPop();
                    }
                    gidePop.setItems(items);
                    gidePop.setOnItemClickListener(new ListPopup.ItemClickListener<GideMenu>() {
                        @Override
                        public void onItemClick(int position, final GideMenu gideMenu) {
                            //将当前导航条的文字改成选中
                            indicator.setSelectedItem(position);
                            initIndicator();
                            executeJs("javascript:" + indicator.getCallback());
                        }
                    });
                    if (!gidePop.isShowing()) {
                        gidePop.showAsDropDown(view);
                    } else {
                        gidePop.dismiss();
                    }
                } else {
                    if (!TextUtils.isEmpty(indicator.getCallback())) {
                        executeJs("javascript:" + indicator.getCallback());
                    }
                }
                // Rebuilding after every click keeps the bar in step with any selection change.
                initIndicator();
            }
        });
    }

    /**
     * A list popup with a white background and gray dividers, whose rows are drawn by MenuHolder.
     */
    private ListPopup<GideMenu> getGideMenuSimpleListPop() {
        ListPopup<GideMenu> listPopup = new ListPopup<GideMenu>(getActivity()) {
            @Override
            public ItemHolder<GideMenu> createAdapter() {
                return new MenuHolder<>();
            }
        };
        listPopup.setListBackground(new ColorDrawable(Color.WHITE));
        listPopup.setDividerColor(getResources().getColor(R.color.gray));
        return listPopup;
    }

    /**
     * Each call makes a new detached divider view; initIndicator adds one after every indicator.
     */
    private View getDivider() {
        View divider = new View(getActivity());
        divider.setLayoutParams(getDividerParams());
        divider.setBackgroundColor(ViewUtils.getColor(R.color.gray2));
        return divider;
    }

    //导航条分隔线的布局参数
    private LinearLayout.LayoutParams layoutParams;

    /**
     * One LayoutParams object, 1 px wide and 13 dp tall and centred vertically, is created once
     * and shared by all dividers.
     */
    private LinearLayout.LayoutParams getDividerParams() {
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(1, ViewUtils.dp2px(13));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        }
        return layoutParams;
    }

    /**
     * Reloads the WebView's current URL, not the original url, through loadWithToken, so the token
     * is applied again for it.
     */
    @Override
    public void onRefresh() {
        if (webview != null) {
            javaScriptAppFunction.hideLoading();
            loadWithToken(webview.getUrl());
        }
    }

    @Override
    public void callParent(JSCallBack jsCallBack) {
        // Passes the callback to the parent identified by the host's parent key; the cast needs an
        // H5Activity host.
        H5Activity.callParent(((H5Activity) getActivity()).getParentKey(), jsCallBack);
    }

    @Override
    public void refreshParent() {
        // Records true under this fragment's parentId in H5Activity's static refresh map.
        H5Activity.refreshMap.put(parentId, true);
    }

    /**
     * Cancels this WebView's pending interceptor requests, blanks the page, detaches and destroys
     * the view, then sets the field to null so that later executeJs, executeJS and loadWithToken
     * calls do nothing. The parent cast assumes the WebView is still attached.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webview != null) {
            OkHttpWebRequestInterceptor.getInstance(getContext()).cancelRequests(webview);
            webview.loadUrl("about:blank");
            webview.removeAllViews();
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.setTag(null);
            webview.clearHistory();
            webview.destroy();
            webview = null;
        }
    }

    @Override
    public void setBottomBadge(int position, String text) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof H5Activity) {
            ((H5Activity) activity).setBottomBadge(position, text);
        }
    }

    /**
     * ring and vibrateDing are passed straight to VibratorUtils.remind.
     */
    @Override
    public void vibrateDing(boolean ring, boolean vibrateDing) {
        VibratorUtils.getInstance(getContext()).remind(ring, vibrateDing);
    }

    private String navgationIcon;

    public String getNavgationIcon() {
        return navgationIcon;
    }

    public List<NavigationMenu> getNavigationMenus() {
        return navigationMenus;
    }

    private List<NavigationMenu> navigationMenus;


    @Override
    public void setNavigationMenu(String icon, List<NavigationMenu> navigations) {
        this.navgationIcon = icon;
        this.navigationMenus = navigations;
        FragmentActivity activity = getActivity();
        if (activity instanceof H5Activity) {
            ((H5Activity) activity).refreshNavigationMenu(getTag());
        }
    }

    /**
     * The token is added only when the host is an H5Activity and FileUtils.isTrustedUrl accepts
     * the URL. The user agent is rebuilt on every load, so a token from an earlier load is dropped
     * for URLs that don't qualify. The interceptor gets the same user agent, and the page loads
     * with the shared headers.
     */
    private synchronized void loadWithToken(String url) {
        if (webview != null) {
            String token = "";
            FragmentActivity activity = getActivity();
            if (activity instanceof H5Activity && FileUtils.isTrustedUrl(url)) {
                token = ((H5Activity) activity).getToken();
            }
            WebSettings webSettings = webview.getSettings();
            if (webSettings != null) {
                String userAgent = "android=" + WebSettings.getDefaultUserAgent(getContext()) + ";version=" + Build.VERSION.RELEASE;
                if (token != null && !token.equals("")) {
                    userAgent += ";token=" + token;
                }
                webSettings.setUserAgentString(userAgent);
                OkHttpWebRequestInterceptor.getInstance(getContext()).setUserAgent(webSettings.getUserAgentString());
            }
            webview.loadUrl(url, getHeaders());
        }
    }

    /**
     * Adds error-page handling, local image and asset serving, and URL routing on top of
     * InterceptingWebViewClient.
     */
    class CustomWebViewClient extends InterceptingWebViewClient {

        CustomWebViewClient(WebRequestInterceptor webRequestInterceptor) {
            super(webRequestInterceptor);
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String url) {
            Log.d(TAG, "errorCode:" + errorCode + ":" + description);
            // Only connection, host lookup, timeout and proxy-authentication errors switch to the
            // error page, and only for URLs under the fragment's own url; other errors are only
            // logged.
            if ((errorCode == WebViewClient.ERROR_CONNECT    //	接连连接的时候出现异常。
                    || errorCode == WebViewClient.ERROR_HOST_LOOKUP      // 服务器或代理主机地址查找失败。
                    || errorCode == WebViewClient.ERROR_TIMEOUT
                    || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION)) {

                Log.d(TAG, "------- failingUrl ------------" + url);
                Log.d(TAG, "------- url ------------" + BaseWebViewFragment.this.url);
                if (url.startsWith(BaseWebViewFragment.this.url)) {
                    view.loadUrl("about:blank");
                    view.loadUrl(URL_ERROR);
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            System.out.println("onReceivedHttpError code = " + statusCode);
            // Only main-frame HTTP errors under the fragment's url replace the page; failing
            // sub-resources are ignored. failingUrl is shared with onReceivedTitle.
            if (request.isForMainFrame()) {
                failingUrl = request.getUrl().toString();
                Log.v(TAG, "------- failingUrl ------------" + failingUrl);
                Log.v(TAG, "------- url ------------" + url);
                if (failingUrl.startsWith(url)) {
                    view.loadUrl("about:blank");
                    view.loadUrl(URL_ERROR);
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Log.d(TAG, "shouldInterceptRequestUrl:" + request.getUrl().toString());
            String url = request.getUrl().toString();
            if (!request.isForMainFrame() && request.getUrl().getPath() != null && request.getUrl().getPath().endsWith("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null, null);
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                }
            } else {
                if (url.startsWith(LOCAL_IMG)) {
                    try {
                        Log.d(TAG, url);
                        WebResourceResponse webResourceResponse = new WebResourceResponse("image/png", "utf-8", new FileInputStream(new File(FileUtils.toFilePath(url.replace(LOCAL_IMG, "")))));
                        return webResourceResponse;
                    } catch (FileNotFoundException e) {
                        return new WebResourceResponse("image/png", null, null);
                    }
                } else if (url.startsWith(PROTOCOL_LDK)) {
                    try {
                        WebResourceResponse webResourceResponse;
                        if (url.endsWith(".js")) {
                            webResourceResponse = new WebResourceResponse("application/javascript", "utf-8", getResources().getAssets().open(url.replace(PROTOCOL_LDK, "")));
                        } else if (url.endsWith(".html")) {
                            webResourceResponse = new WebResourceResponse("text/html", "utf-8", getResources().getAssets().open(url.replace(PROTOCOL_LDK, "")));
                        } else {
                            webResourceResponse = new WebResourceResponse("image/png", "utf-8", getResources().getAssets().open(url.replace(PROTOCOL_LDK, "")));
                        }
                        return webResourceResponse;
                    } catch (Exception e) {
                        return new WebResourceResponse("application/javascript", null, null);
                    }
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Log.d(TAG, "shouldInterceptRequestUrl:" + url);
            if (url.toLowerCase().endsWith("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null, null);
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                }
            } else {
                if (url.startsWith(LOCAL_IMG)) {
                    try {
                        Log.d(TAG, url);
                        WebResourceResponse webResourceResponse = new WebResourceResponse("image/png", "utf-8", new FileInputStream(new File(FileUtils.toFilePath(url.replace(LOCAL_IMG, "")))));
                        return webResourceResponse;
                    } catch (FileNotFoundException e) {
                        return new WebResourceResponse("image/png", null, null);
                    }
                } else if (url.startsWith(PROTOCOL_LDK)) {
                    try {
                        WebResourceResponse webResourceResponse;
                        if (url.endsWith(".js")) {
                            webResourceResponse = new WebResourceResponse("application/javascript", "utf-8", getResources().getAssets().open(url.replace(PROTOCOL_LDK, "")));
                        } else if (url.endsWith(".html")) {
                            webResourceResponse = new WebResourceResponse("text/html", "utf-8", getResources().getAssets().open(url.replace(PROTOCOL_LDK, "")));
                        } else {
                            webResourceResponse = new WebResourceResponse("image/png", "utf-8", getResources().getAssets().open(url.replace(PROTOCOL_LDK, "")));
                        }
                        return webResourceResponse;
                    } catch (Exception e) {
                        return new WebResourceResponse("application/javascript", null, null);
                    }
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "------------------ shouldOverrideUrlLoading -------" + url);

            if (!BaseWebViewFragment.this.isAdded()) {
                Log.d(TAG, "------------------ not attached to Activity -------" + url);
                return true;
            }

            if (url.startsWith("weixin://wap/pay?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "------------------ 打开微信失败 -------" + url);
                    ToastUtils.show(getActivity(), "");
                }
                return true;
            }
            if (url.contains("wx.tenpay.com")) {
                if ("4.4.3".equals(Build.VERSION.RELEASE) ||
                        "4.4.4".equals(Build.VERSION.RELEASE)) {
                    view.loadDataWithBaseURL("http://merchant.example", "<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8", null);
                    return false;
                }
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "http://merchant.example");
                view.loadUrl(url, extraHeaders);
                return true;
            }
            // alipay scheme URLs go to an external app; a launch failure is ignored silently.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    getActivity().startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(url)));
                } catch (Exception e) {
                }
                return true;
            }
            // Only URLs starting with the value cached under "URL_TOKEN" stay in the WebView;
            // every other URL is handed to an external app, and that startActivity call is not
            // guarded.
            if (url.startsWith(((String) CacheUtils.get(getActivity(), "URL_TOKEN", "")))) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The bridge's loading indicator is hidden whenever a navigation starts, as well as on
            // refresh.
            javaScriptAppFunction.hideLoading();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            super.onPageFinished(view, url);
            Log.d(TAG, BaseWebViewFragment.this + ", onPageFinished:" + url);
            // Exact equality with url is needed, so a redirect or a changed fragment doesn't fire
            // the page hook, the queued callbacks or the scroll restore.
            if (url.equals(BaseWebViewFragment.this.url)) {
                executeJs("javascript:try{onPageFinished()}catch(e){};");
                if (pageFinishJsCalls != null && pageFinishJsCalls.size() != 0) {
                    for (JSCallBack jsCallBack : pageFinishJsCalls) {
                        Log.d(TAG, "url:" + BaseWebViewFragment.this.url);
                        Log.d(TAG, "onPageFinished:" + jsCallBack);
                        executeJS(jsCallBack);
                    }
                    pageFinishJsCalls.clear();
                }
                if (scrollY != 0) {
                    // The 250 ms delay leaves time for the layout to grow before the saved offset
                    // is applied.
                    webview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webview.scrollTo(0, scrollY);
                            scrollY = 0;
                        }
                    }, 250);
                }
            }
        }


    }

    public void tabSelect() {
        // Calls the page's tabSelect() inside try/catch; callers decide when the tab is selected.
        executeJS(new JSCallBack("tabSelect", ""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void selectHoursMins(JSCallBack jsCallBack) {
        showTimePicker(jsCallBack, "", new SimpleDateFormat("HH:mm", Locale.getDefault()), TimePickerView.Type.HOURS_MINS);
    }

    @Override
    public void pickerTime(TimeBuilder timeBuilder, final JSCallBack jsCallBack) {
        // Type codes: 1 date, 2 hours and minutes, 3 month, day and time, 4 year and month, 5 date
        // and time, 6 time with seconds, anything else everything. The same pattern parses the
        // start, end and initial strings and formats the result, so those strings must use it too.
        // A null builder shows nothing.
        if (timeBuilder != null) {
            TimePickerView.Type type;
            SimpleDateFormat format;
            switch (timeBuilder.getType()) {
                case 1:
                    type = TimePickerView.Type.YEAR_MONTH_DAY;
                    format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    break;
                case 2:
                    type = TimePickerView.Type.HOURS_MINS;
                    format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    break;
                case 3:
                    type = TimePickerView.Type.MONTH_DAY_HOUR_MIN;
                    format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                    break;
                case 4:
                    type = TimePickerView.Type.YEAR_MONTH;
                    format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
                    break;
                case 5:
                    type = TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN;
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                    break;
                case 6:
                    type = TimePickerView.Type.HOURS_MINS_SECOND;
                    format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    break;
                default:
                    type = TimePickerView.Type.ALL;
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    break;
            }
            showTimePicker(jsCallBack, timeBuilder.getTitle(), format, type, stringToCalendar(format, timeBuilder.getStartDate()),
                    stringToCalendar(format, timeBuilder.getEndDate()), stringToCalendar(format, timeBuilder.getDate()));
        }
    }


    /**
     * Returns null for an empty or unparsable string, and showTimePicker then passes that null on
     * to the picker builder.
     */
    public static Calendar stringToCalendar(SimpleDateFormat format, String date) {
        if (TextUtils.isEmpty(date)) return null;
        Calendar instance = null;
        try {
            instance = Calendar.getInstance();
            instance.setTime(format.parse(date));
        } catch (Exception e) {
            instance = null;
        }
        return instance;
    }

    @Override
    public void disableRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(false);
        }
    }

    @Override
    public void gotoRecord(final JSCallBack jsCallBack) {
        Log.e(TAG, "gotoRecord: " + jsCallBack.getCallback() + jsCallBack.getParams());
        if (jsCallBack.getParams() == null || TextUtils.isEmpty(jsCallBack.getParams())) return;
        File amrFile = new File(jsCallBack.getParams());
        if (!amrFile.exists()) return;
        jsCallBack.setParams("'" + FileUtils.encodeToString(amrFile) + "'");
        executeJS(jsCallBack);
    }

    /**
     * The cache is read only while the map is empty. The shared map itself is returned, so later
     * setHeader or removeHeader changes also reach the next load.
     */
    private Map<String, String> getHeaders() {
        synchronized (header) {
            if (header.size() <= 0) {
                String jsonString = (String) CacheUtils.get(getContext(), "headers", "");
                if (!TextUtils.isEmpty(jsonString)) {
                    Map<String, String> maps = JSON.parseObject(jsonString, new TypeReference<Map<String, String>>() {
                    });
                    if (maps != null) {
                        header.putAll(maps);
                    }
                }
            }
            Log.e("getHeaders", JSON.toJSONString(header));
        }
        return header;
    }

    @Override
    public void setHeader(String key, String value) {
        if (TextUtils.isEmpty(key)) return;
        synchronized (header) {
            header.put(key, value);
            CacheUtils.put(getContext(), "headers", JSON.toJSONString(header));
        }
    }

    @Override
    public void removeHeader(String key) {
        // An empty key is ignored; after the removal the rest of the map is saved again.
        if (TextUtils.isEmpty(key)) return;
        synchronized (header) {
            header.remove(key);
            CacheUtils.put(getContext(), "headers", JSON.toJSONString(header));
        }
    }

    /**
     * Called by the bridge for authorization requests from the page; the subclass supplies the
     * result stream.
     */
    public abstract Observable<JSCallBack> authorizeObservable(AuthRequest request);

    public abstract Class<? extends H5Activity> getMainClazz();

    public abstract void showShare(ShareRequest request);

    /**
     * Reaching the end of the page, as reported by onPageEnd2, calls the page's onPageEnd() inside
     * try/catch; the other scroll callbacks do nothing.
     */
    class ScrollChangeListener implements ScrollWebView.ScrollListener {

        @Override
        public void onPageEnd2(int curDx, int curDy, int oldDx, int oldDy) {
            Log.d(TAG, "onPageEnd");
            executeJs("javascript:try{onPageEnd()}catch(e){};");
        }

        @Override
        public void onPageStart(int curDx, int curDy, int oldDx, int oldDy) {
        }

        @Override
        public void onScrollChanged(int curDx, int curDy, int oldDx, int oldDy) {

        }
    }
}
