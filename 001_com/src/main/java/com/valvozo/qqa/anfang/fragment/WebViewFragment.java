/*
 * Shows a web workbench page in a WebView inside a swipe-to-refresh layout and exposes this
 * fragment to page scripts under the name app. onCreate registers an IM message receiver, and
 * onViewCreated configures the WebView, performs the first load, and registers a login receiver
 * and an EventBus subscription; the matching teardown happens in onDestroyView and onDestroy.
 * loadOrReload does a full loadUrl the first time after each view creation and a reload
 * afterwards. Bridge calls hop onto the main thread through a one-item Observable tracked by
 * addDisposable. The inner WebClient swaps in a bundled error page for failures on pages under the
 * base URL, and ChromeClient drives the refresh spinner and detects error titles on older
 * releases.
 */
package com.valvozo.qqa.anfang.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.PluginLauncher;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.client.JsBridge;
import com.valvozo.client.JsBridgeDelegate;
import com.valvozo.client.web.InterceptingWebViewClient;
import com.valvozo.client.web.WebResourceInterceptor;
import com.valvozo.client.web.okhttp.OkHttpWebClient;
import com.valvozo.im.service.DataPacket;
import com.valvozo.qqa.anfang.activity.AnFangZhuJiActivity;
import com.valvozo.qqa.anfang.activity.CameraManageActivity;
import com.valvozo.qqa.anfang.activity.LogOutDialogActivity;
import com.valvozo.qqa.anfang.bean.JSCallBack;
import com.valvozo.qqa.anfang.widget.ConfirmDialog;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.activity.LoginActivity;
import com.valvozo.qqa.installer.activity.QRToH5Activity;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.widget.PluginUpdatePresenter;
import com.valvozo.qqs.installer.event.CompanyChangeEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class WebViewFragment extends AbsDisposableFragment implements JsBridge {

    private WebView webView;
    private String url;
    private SwipeRefreshLayout refreshLayout;
    private BroadcastReceiver messageReceiver;
    private View loginHint;
    /**
     * Shared by WebClient.onReceivedHttpError and ChromeClient.onReceivedTitle, and overwritten by
     * whichever of them ran last.
     */
    private String currentUrl;

    //用于处理登录和退出的消息
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if ("LOGIN_SUCCESS".equals(intent.getAction())) {
                if (updateLoginState()) {
                    loadOrReload();
                }
            } else if ("QUIT_SUCCESS".equals(intent.getAction())) {
                updateLoginState();
            }
        }
    };

    /**
     * True means the next loadOrReload must call loadUrl. getAndSet clears it in the same step,
     * and onDestroyView sets it back so a recreated view starts with a fresh load.
     */
    private AtomicBoolean firstLoad = new AtomicBoolean(true);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than onViewCreated, so it stays registered across view
        // recreation until onDestroy.
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("data");
                DataPacket packet = JSON.parseObject(data, new TypeReference<DataPacket>() {
                });
                // getAsk is checked for null before the comparison with 59; that comparison
                // unboxes the value and would throw on a missing field.
                if (packet != null && packet.getAsk() != null
                        && packet.getAsk() == 59) {
                    WebViewFragment.this.loadOrReload();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valvozo.im.intent.MESSAGE_RECEIVED");
        getActivity().registerReceiver(messageReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate on the same activity.
        getActivity().unregisterReceiver(messageReceiver);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Both views are looked up before initWebView because initWebView ends with loadOrReload,
        // and the progress callback touches refreshLayout.
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        webView = (WebView) view.findViewById(R.id.webView);
        initWebView();
        refreshLayout.setOnRefreshListener(this::loadOrReload);

        loginHint = view.findViewById(R.id.ll_goLogin);
        IntentFilter filter = new IntentFilter();
        filter.addAction("LOGIN_SUCCESS");
        filter.addAction("QUIT_SUCCESS");
        // Registered only after loginHint is assigned, because the receiver's updateLoginState
        // writes to that view.
        getActivity().registerReceiver(loginReceiver, filter);

        view.findViewById(R.id.tv_login).setOnClickListener(v -> LoginActivity.start(getContext()));

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // Cancels in-flight requests that the shared OkHttp client started for this WebView,
            // so they do not finish after the view is gone.
            OkHttpWebClient.getInstance(getContext()).cancelRequests(webView);
        }
        // Resetting here makes the next view's initWebView do a full loadUrl instead of reloading
        // a blank WebView.
        firstLoad.set(true);
        getActivity().unregisterReceiver(loginReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the stored isLogin flag, shows the login hint only when it is false, and returns the
     * flag so callers can decide whether to load.
     */
    private boolean updateLoginState() {
        if (SpHelper.getBoolean("isLogin")) {
            loginHint.setVisibility(View.GONE);
            return true;
        } else {
            loginHint.setVisibility(View.VISIBLE);
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLoginState();
        if (webView != null) {
            // Calls a page-defined onResume function if there is one; the try/catch turns a
            // missing function into a no-op.
            webView.loadUrl("javascript:try{onResume();}catch(e){}");
        }
    }

    /**
     * Synchronized because receivers, the refresh gesture, the EventBus event and initWebView can
     * all call it.
     */
    private synchronized void loadOrReload() {
        if (firstLoad.getAndSet(false)) {
            String url = getUrl();
            Log.e("WebViewFragment", url);
            webView.loadUrl(url);
        } else {
            webView.reload();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Every load bypasses the WebView cache, so a reload always fetches fresh content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // The token is read once here, so the user agent keeps the token that was stored when the
        // view was created.
        applyUserAgent(webSettings, SpHelper.getToken());
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from API 21 and debugging from API 19, hence the
            // version guards.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is switched on only when the application is built
            // with the debuggable flag.
            WebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webView.setWebChromeClient(new WebViewFragment.ChromeClient());
        webView.setWebViewClient(new WebViewFragment.WebClient(OkHttpWebClient.getInstance(getContext())));
        JsBridgeDelegate delegate = new JsBridgeDelegate(this);
        // Page scripts reach this fragment's JsBridge methods through a delegate registered under
        // the name app.
        webView.addJavascriptInterface(delegate, "app");
        // The first call after view creation, so firstLoad makes it a loadUrl of getUrl.
        loadOrReload();
    }

    /**
     * Builds a user agent of the form android=<default agent>;version=<OS release>;token=<token>,
     * with an empty token when none is stored.
     */
    private void applyUserAgent(WebSettings webSettings, String token) {
        if (webSettings != null) {
            webSettings.setUserAgentString("android=" + WebSettings.getDefaultUserAgent(getContext())
                    + ";version=" + Build.VERSION.RELEASE
                    + ";token=" + (token != null ? token : ""));
            // Copies the final string to the OkHttp client, so intercepted requests send the same
            // user agent as the WebView.
            OkHttpWebClient.getInstance(getContext()).setUserAgent(webSettings.getUserAgentString());
        }
    }

    @Override
    public void openNew(String url) {
        Log.e("WebViewFragment"," openNew "+url);
        // Empty or null URLs are ignored.
        if (!TextUtils.isEmpty(url)) {
            addDisposable(Observable.just(1)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> PluginLauncher.openH5Page(getActivity(), url.replace("\"", ""), null,true)));
        }
    }

    @Override
    public void openExternalApp(String url){
        Log.e("WebViewFragment"," openNew "+url);
        if (!TextUtils.isEmpty(url)) {
            addDisposable(Observable.just(1)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> PluginLauncher.openH5Page(getActivity(), url.replace("\"", ""), null,false)));
        }
    }

    @Override
    public void dragRefresh() {
        // The enabled flags of dragRefresh and disableRefresh apply only if the view exists;
        // otherwise the call does nothing.
        addDisposable(Observable.just(1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        integer -> {
                            if (refreshLayout != null) {
                                refreshLayout.setEnabled(true);
                            }
                        }
                ));
    }

    @Override
    public void disableRefresh() {
        addDisposable(Observable.just(1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        integer -> {
                            if (refreshLayout != null) {
                                refreshLayout.setEnabled(false);
                            }
                        }
                ));
    }

    @Override
    public void callHostPlugin(String action) {
        callHostPlugin(action, "", "");
    }

    @Override
    public void callHostPlugin(String action, String method, String data) {
        addDisposable(Observable.just(1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        integer -> {
                            if ("logout".equals(action)) {
                                LogOutDialogActivity.showDialog(getContext(),"");
                            } else  if ("cameraManage".equals(action)) {
                                Intent intent = new Intent(getContext(), CameraManageActivity.class);
                                startActivity(intent);
                            } else if ("deviceManage".equals(action)) {
                                Intent intent = new Intent(getContext(), AnFangZhuJiActivity.class);
                                startActivity(intent);
                            }else if (action.equals("scan2h5")) {
                                    Intent intent = new Intent(getActivity(), QRToH5Activity.class);
                                    intent.putExtra("data", data);
                                    startActivity(intent);
                            } else if (PluginLauncher.loadVersions(action) != null) {
                                PluginLauncher.startPlugin(getActivity(), action, data, method, "", "");
                            } else {
                                // The presenter gets an intent carrying action, method and data,
                                // and starts the plugin from its update-request callback.
                                Intent intent = new Intent();
                                intent.putExtra("action", action);
                                intent.putExtra("method", method);
                                intent.putExtra("data", data);
                                PluginUpdatePresenter pluginUpdatePresenter = new PluginUpdatePresenter(getActivity(), intent);
                                pluginUpdatePresenter.setListener(new PluginUpdatePresenter.OnUpdateRequestListener() {
                                    @Override
                                    public void onUpdateRequest() {
                                        PluginLauncher.startPlugin(getActivity(), action, data, method, "", "");
                                    }
                                });
                                pluginUpdatePresenter.stop();
                            }
                        }
                ));
    }

    @Override
    public String getUrl() {
        // Resolved lazily on first use and cached in url; the error handlers compare page URLs
        // against this value with startsWith.
        if (TextUtils.isEmpty(url)) {
            url = AppApplication.resolveUrl("/qqs-client/QqsAppMenu/workbench.html");
        }
        return url;
    }

    public void onBack() {
    }


    public void onRefresh() {

    }

    @Override
    public void confirm(String data) {
        // Expects JSON with message, confirmTxt, cancelTxt, callback and params. Any parse or cast
        // failure becomes a toast of the exception message.
        addDisposable(Observable.just(1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        integer -> {
                            try {
                                Log.d("WebViewFragment","confirm:"+data);
                                JSONObject jsonObject = JSON.parseObject(data);
                                Object confirmTxt = jsonObject.get("confirmTxt");
                                Object cancelTxt = jsonObject.get("cancelTxt");
                                JSCallBack jsCallBack = new JSCallBack();
                                // The string concatenation turns a missing callback or params into
                                // the text null rather than an empty string, so invokeCallback
                                // still emits a call for it.
                                jsCallBack.setCallback(""+jsonObject.get("callback"));
                                jsCallBack.setParams(""+jsonObject.get("params"));
                                // The dialog's confirm action runs the page callback; missing
                                // button texts are passed as null.
                                ConfirmDialog dialog = new ConfirmDialog(getActivity(), confirmTxt == null ? null: String.valueOf(confirmTxt), cancelTxt == null ? null : String.valueOf(cancelTxt), () -> invokeCallback(jsCallBack));
                                dialog.show();
                                // The content is set after show. A non-string message value throws
                                // here and ends in the catch block.
                                dialog.setContent((String) jsonObject.get("message"));
                            } catch (Exception e) {
                                ToastUtils.show(e.getMessage());
                            }
                        }
                ));
    }

    @Override
    public void prompt(String text) {
        addDisposable(Observable.just(1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        integer -> ToastUtils.show(text)
                ));
    }

    /**
     * Delegates resource loading to the given interceptor and answers favicon requests itself with
     * an empty image response, so they never reach the interceptor.
     */
    class WebClient extends InterceptingWebViewClient {
        WebClient(WebResourceInterceptor interceptor) {
            super(interceptor);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Log.d("WebViewFragment", "shouldInterceptRequestUrl:" + request.getUrl().toString());
            String url = request.getUrl().toString();
            // On API 21 and above only non-main-frame requests whose path ends in /favicon.ico are
            // short-circuited, and the match is case-sensitive.
            if (!request.isForMainFrame() && request.getUrl().getPath() != null && request.getUrl().getPath().endsWith("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null, null);
                } catch (Exception e) {
                    Log.e("WebViewFragment", "", e);
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Log.d("WebViewFragment", "shouldInterceptRequestUrl:" + url);
            // The legacy overload lowercases the whole URL before matching, so /FAVICON.ICO is
            // short-circuited too.
            if (url.toLowerCase().endsWith("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null, null);
                } catch (Exception e) {
                    Log.e("WebViewFragment", "", e);
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e("WebViewFragment","onReceivedError: "+errorCode+ " --  " +failingUrl);
            // Only these four network error codes trigger the error page, and only when the
            // failing URL starts with the base page URL.
            if (errorCode == -2 || errorCode == -6 || errorCode == -8 || errorCode == -5 ) {
                if(failingUrl.startsWith(WebViewFragment.this.url)){
                    // about:blank is loaded before the bundled error.html so that the failed page
                    // is replaced first.
                    view.loadUrl("about:blank");
                    view.loadUrl("file:///android_asset/error.html");
                }
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int code = errorResponse.getStatusCode();
            System.out.println("onReceivedHttpError code = " + code);
            // Only main-frame HTTP errors are handled; failing subresources leave the page as it
            // is.
            if (request.isForMainFrame()) {
                currentUrl = request.getUrl().toString();
                if (currentUrl.startsWith(WebViewFragment.this.url)) {
                    view.loadUrl("about:blank");
                    view.loadUrl("file:///android_asset/error.html");
                } else if (currentUrl.contains("login.html") && SpHelper.getBoolean("isLogin")) {
                    SpHelper.put("isLogin", false);
                    Intent intent = new Intent("com.valvozo.im.intent.MESSAGE_RECEIVED");
                    intent.setPackage(AppApplication.getAppContext().getPackageName());
                    DataPacket packet = new DataPacket(1);
                    intent.putExtra("data", JSON.toJSONString(packet));
                    AppApplication.getAppContext().sendBroadcast(intent);
                    Timber.tag("file").d("login.html ASK_LOGOUT");
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Stops the spinner when the page finishes, whatever progress value came last.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            super.onPageFinished(view, url);
        }
    }

    class ChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (refreshLayout != null) {
                // The spinner shows below 70 percent: 45 keeps it refreshing and 80 hides it.
                refreshLayout.setRefreshing(newProgress < 70);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Uses the launcher icon as the placeholder image for video elements.
            return BitmapFactory.decodeResource(getResources(), com.valvozo.im.R.mipmap.ic_launcher);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            currentUrl = view.getUrl();
            // Title checks run only below API 23 and only for pages under the base URL.
            if (currentUrl.startsWith(WebViewFragment.this.url) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Any title containing one of these substrings counts as an error. For example,
                // 502 Bad Gateway matches on 502 and switches to error.html.
                if (title.contains("404") || title.contains("500") || title.contains("502") || title.contains("503") || title.contains("504") || title.contains("Error")) {
                    view.loadUrl("about:blank");
                    view.loadUrl("file:///android_asset/error.html");
                }
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }
    }

    /**
     * Builds a javascript: URL wrapped in try/catch and loads it. Nothing is loaded when the
     * WebView is null or the callback text is empty.
     */
    public void invokeCallback(JSCallBack jsCallBack) {
        if (webView != null) {
            if (TextUtils.isEmpty(jsCallBack.getCallback())) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("javascript:try{");
            // A callback containing both parentheses is used as-is, so a(1) becomes
            // javascript:try{a(1)}catch(e){}.
            if (jsCallBack.getCallback().contains("(") && jsCallBack.getCallback().contains(")")) {
                sb.append(jsCallBack.getCallback());
            } else if (TextUtils.isEmpty(jsCallBack.getParams())) {
                sb.append(jsCallBack.getCallback()).append("()");
            } else {
                // Otherwise params are inserted raw, so save with params {"id":3} becomes
                // save({"id":3}).
                sb.append(jsCallBack.getCallback()).append("(").append(jsCallBack.getParams()).append(")");
            }
            sb.append("}catch(e){}");
            Log.e("WebViewFragment", sb.toString() + ",url:" + url);
            webView.loadUrl(sb.toString());
        }
    }

    @Subscribe
    public void companyChangeEvent(CompanyChangeEvent event) {
        loadOrReload();
    }
}
