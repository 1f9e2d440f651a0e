/*
 * Routes requests that arrive as broadcast extras (id, action, method, data, brandId) to host
 * screens, services, the share sheet or the plugin launcher. The action extra picks one branch of
 * a long if/else chain, and data is usually a JSON string that fastjson parses into a request
 * model or a JSONObject. A caller that needs an answer supplies id, which is passed to the opened
 * activity as "id" or "callId", or sent back in a broadcast to RemoteCallService.SERVICE_ACTION
 * with a callback method name. Failures in the dispatch itself are caught and logged, so they do
 * not leave onReceive.
 */
package com.valvozo.qqa.installer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.PluginLauncher;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.app.utils.CommonUtils;
import com.valvozo.im.service.ImService;
import com.valvozo.map.BaiDuMapActivity;
import com.valvozo.map.MapLocationHelper;
import com.valvozo.qqa.anfang.activity.AnFangZhuJiActivity;
import com.valvozo.qqa.anfang.activity.CameraManageActivity;
import com.valvozo.qqa.anfang.activity.ShareActivity;
import com.valvozo.qqa.installer.activity.CreateOrAddActivity;
import com.valvozo.qqa.installer.activity.CustomerChooseActivity;
import com.valvozo.qqa.installer.activity.KeFuActivity;
import com.valvozo.qqa.installer.activity.LoginActivity;
import com.valvozo.qqa.installer.activity.OrgChoseActivity;
import com.valvozo.qqa.installer.activity.QRCodeActivity;
import com.valvozo.qqa.installer.activity.QRToH5Activity;
import com.valvozo.qqa.installer.sync.MessageRetrier;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.model.ChoseRequest;
import com.valvozo.qqa.installer.model.RichEditorRequest;
import com.valvozo.qqa.installer.model.ShareRequest;
import com.valvozo.qqa.installer.service.LocationService;
import com.valvozo.qqa.installer.service.RemoteCallService;
import com.valvozo.qqa.installer.widget.PluginUpdatePresenter;
import com.valvozo.qqa.v3.richeditor.RichEditorActivity;

import java.util.HashMap;

public class HostPluginReceiver extends BroadcastReceiver {
    /**
     * Public constant holding the fully qualified name of this receiver class.
     */
    public static final String className = HostPluginReceiver.class.getCanonicalName();

    /**
     * Branches are tested in order, so an action matches the first branch that names it. The
     * plugin lookup near the end only sees actions that no fixed branch has claimed.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // One catch covers every branch, including JSON parse errors and missing extras. A failed
        // request is only logged and nothing is answered to the caller.
        try {
            String id = intent.getStringExtra("id");
            String action = intent.getStringExtra("action");
            String method = intent.getStringExtra("method");
            String data = intent.getStringExtra("data");
            String brandId = intent.getStringExtra("brandId");
            Log.d("HostPluginReceiver", "action:" + action + ", method:" + method + ", data:" + data);
            // "doChoice" is accepted but does nothing. Returning here keeps it from reaching the
            // plugin lookup at the bottom.
            if ("doChoice".equals(action)) {
                return;
            } else if ("rich".equals(action) && "editor".equals(method)) {
                // The editor gets the callback name and HTML content from the parsed request, plus
                // the request id as "callId", so that its result can be matched to this call.
                RichEditorRequest richEditor = JSON.parseObject(data, RichEditorRequest.class);
                Intent i = new Intent(context, RichEditorActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("callBack", richEditor.getCallBack());
                i.putExtra("html", richEditor.getContent());
                i.putExtra("callId", id);
                context.startActivity(i);
            } else if (action.equals("scan2dCode")) {
                Intent i = new Intent(context, QRCodeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("data", data);
                i.putExtra("id", id); //回调id
                context.startActivity(i);
            } else if (action.equals("scan2h5")) {
                Intent i = new Intent(context, QRToH5Activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("data", data);
                context.startActivity(i);
            } else if (action.equals("map") && method.equals("baidu")) {
                Intent i = new Intent(context, BaiDuMapActivity.class);
                // Pins the intent to this app's own package before the map screen is launched with
                // the callback id.
                i.setPackage(AppApplication.sInstance.getPackageName());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("data", data);
                i.putExtra("id", id); //回调id
                context.startActivity(i);
            } else if (action.equals("notification")) {
                // Re-broadcasts the data under the action string MessageReceiver.LOG_TAG, limited
                // to this app's package, so only receivers inside the app get it.
                Intent msgIntent = new Intent(MessageReceiver.LOG_TAG);
                msgIntent.setPackage(AppApplication.sInstance.getPackageName());
                msgIntent.putExtra("data", data);
                context.sendBroadcast(msgIntent);
            } else if (action.equals("location")) {
                // The callback runs later, when MapLocationHelper delivers a fix, which is outside
                // the outer try. That is why it has its own try/catch.
                MapLocationHelper.getInstance().addCallback(location -> {
                    try {
                        JSONObject param = new JSONObject();
                        param.put("longitude", location.getLongitude());
                        param.put("latitude", location.getLatitude());
                        // Joins province, city and district with no separator. For example,
                        // "Guangdong", "Shenzhen" and "Nanshan" become "GuangdongShenzhenNanshan".
                        param.put("city", location.getProvince() + location.getCity() + location.getDistrict());
                        param.put("thisProvince", location.getProvince());
                        param.put("thisCity", location.getCity());
                        param.put("thisDistrict", location.getDistrict());
                        param.put("thisAddress", location.getAddrStr());
                        param.put("thisDescribe", location.getLocationDescribe());
                        // "address" is null only when both parts are null. If just one is null,
                        // Java string concatenation inserts the text "null" for that part.
                        if (location.getAddrStr() == null && location.getLocationDescribe() == null) {
                            param.put("address", null);
                        } else {
                            param.put("address", location.getAddrStr() + location.getLocationDescribe());
                        }
                        //通过广播把定位结果回调给h5
                        Intent intent1 = new Intent(RemoteCallService.SERVICE_ACTION);
                        intent1.setPackage(AppApplication.sInstance.getPackageName());
                        intent1.putExtra("id", id);
                        // The request data is parsed again inside the callback. Its "plugin" field
                        // picks the reply action, with "h5CallBack" as the default, and "callback"
                        // names the method. If data is not JSON, the inner catch logs the error
                        // and no reply is sent.
                        JSONObject json = JSON.parseObject(data);
                        if (json.get("plugin") != null) {
                            intent1.putExtra("action", json.get("plugin").toString());
                        } else {
                            intent1.putExtra("action", "h5CallBack");
                        }

                        intent1.putExtra("method", json.getString("callback"));
                        intent1.putExtra("data", param.toJSONString());
                        context.sendBroadcast(intent1);
                    } catch (Exception e) {
                        Log.e("HostPluginReceiver", "", e);
                    }

                });
                // The callback is registered before the request so that it is already in place
                // when the location result arrives.
                MapLocationHelper.getInstance().requestLocation();
            } else if (action.equals("startRealtimeGps")) {
                // The flag is saved first. LocationService is then started only if it is not
                // already running, which avoids a second start.
                SpHelper.setRealtimeGps(true);
                //开启实时GPS
                if (!AppApplication.isServiceRunning(LocationService.class.getName())) {
                    Intent serviceIntent = new Intent(AppApplication.getAppContext(), LocationService.class);
                    serviceIntent.setAction(LocationService.ACTION_START);
                    AppApplication.getAppContext().startService(serviceIntent);
                }
            } else if (action.equals("stopRealtimeGps")) {
                // Stopping clears the flag and stops the service without checking whether it is
                // running.
                SpHelper.setRealtimeGps(false);
                Intent serviceIntent = new Intent(AppApplication.getAppContext(), LocationService.class);
                AppApplication.getAppContext().stopService(serviceIntent);
            } else if (action.equals("share")) {
                Intent i = new Intent(context, ShareActivity.class);
                i.putExtra("content", data);
                // The current user's id goes into "unEnable" for the share screen.
                i.putExtra("unEnable", SpHelper.getSelfUserId());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if ("thirdPlatform".equals(action)) {
                // For thirdPlatform, only the "share" method is handled; any other method is
                // silently ignored.
                if ("share".equals(method)) {
                    showShareFromJson(context, data);
                }
            } else if ("kefu".equals(action)) {
                Intent i = new Intent(context, KeFuActivity.class);
                i.putExtra("data", data);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if ("selectAssignee".equals(action)) {
                // Only the "callBack" key is read from data. The title is fixed, and the current
                // user id is passed to CreateOrAddActivity.newIntent.
                JSONObject json = JSON.parseObject(data);
                Intent i = CreateOrAddActivity.newIntent(context, "选择受让人", id, json.getString("callBack"),
                        SpHelper.getSelfUserId(), true);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (action.equals("org") && method.equals("chose")) {
                // The parsed request decides between two pickers: the customer picker (isCustomer)
                // or the organisation member/department picker.
                ChoseRequest choseReq = JSON.parseObject(data, ChoseRequest.class);
                // 选择客户
                if (choseReq.isCustomer()) {
                    Intent i = new Intent(context, CustomerChooseActivity.class);
                    // Sets the package to "com.valvozo.qqa.customer" rather than this receiver's
                    // own package.
                    i.setPackage("com.valvozo.qqa.customer");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("data", data);
                    i.putExtra("callId", id); //回调id
                    i.putExtra("title", choseReq.getTitle()); //指定标题
                    context.startActivity(i);
                } else {
                    Intent i = OrgChoseActivity.newIntent(context, choseReq.isSingle(), choseReq.isDepartment());
                    i.setPackage("com.valvozo.qqa.customer");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("callBack", choseReq.getCallBack()); //回调函数名
                    i.putExtra("callId", id); //回调id
                    i.putExtra("chose", choseReq.getChose()); //已选择成员的ID
                    String unchose = choseReq.getUnchose();
                    // The current user is added to the unselectable ids unless departments are
                    // being picked or containSelf is set. Example: unchose "u1,u2" with self "u9"
                    // becomes "u1,u2,u9", and an empty unchose becomes "u9".
                    if (!choseReq.isDepartment() && !choseReq.isContainSelf()) {//如果没有限制才限制不可以选择自己
                        if (TextUtils.isEmpty(unchose)) {
                            unchose = SpHelper.getSelfUserId();
                        } else {
                            unchose = unchose + "," + SpHelper.getSelfUserId();
                        }
                    }
                    i.putExtra("unEnable", unchose);//不可选择的成员id
                    // "checkChose" is set only when the request carries a value, so the picker
                    // otherwise uses its own default.
                    if (choseReq.getCheckChose() != null) {
                        i.putExtra("checkChose", choseReq.getCheckChose());
                    }
                    context.startActivity(i);
                }

            } else if ("choseStaff".equals(action)) {
                // The staff picker is always single-select and for members, not departments. The
                // title defaults to "新增员工".
                ChoseRequest choseReq = JSON.parseObject(data, ChoseRequest.class);
                Intent i = OrgChoseActivity.newIntent(context, true, false);
                i.setPackage("com.valvozo.qqa.customer");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("title", TextUtils.isEmpty(choseReq.getTitle()) ? "新增员工" : choseReq.getTitle());
                i.putExtra("callBack", choseReq.getCallBack()); //回调函数名
                i.putExtra("callId", id); //回调id
                // The already-chosen ids and the current user are both unselectable. For example,
                // chose "a,b" with self "u9" gives "a,b,u9".
                i.putExtra("unEnable", choseReq.getChose() + "," + SpHelper.getSelfUserId());//不可选择的成员id
                i.putExtra("checkChose", true);
                context.startActivity(i);
            } else if ("logout".equals(action)) {
                logOut(context);
            } else if ("cameraManage".equals(action)) {
                Intent i = new Intent(context, CameraManageActivity.class);
                i.setPackage("com.valvozo.qqa.customer");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if ("deviceManage".equals(action)) {
                Intent i = new Intent(context, AnFangZhuJiActivity.class);
                i.setPackage("com.valvozo.qqa.customer");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (action.equals("ccbPay")) {
                // callback and orderNo stay null unless the parsed field is present and not an
                // empty string. A parse failure shows a toast and returns without any reply.
                String callBack = null;
                String orderNo = null;
                try {
                    JSONObject jo = JSON.parseObject(data);
                    if (jo.get("callback") != null && !jo.get("callback").equals("")) {
                        // Prefixing with "" turns the JSON value of any type into a String.
                        callBack = "" + jo.get("callback");
                    }
                    if (jo.get("orderNo") != null && !jo.get("orderNo").equals("")) {
                        orderNo = "" + jo.get("orderNo");
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "回调参数错误", Toast.LENGTH_LONG).show();
                    return;
                }

                // The reply is always the fixed resultCode "-10" with "无此应用", echoing the orderNo.
                // It goes to RemoteCallService as an "h5CallBack" with the caller's id and
                // callback name.
                JSONObject jo = new JSONObject();
                jo.put("resultCode", "-10");
                jo.put("resultMsg", "无此应用");
                jo.put("orderNo", orderNo);
                Intent intent1 = new Intent(RemoteCallService.SERVICE_ACTION);
                intent1.setPackage(AppApplication.sInstance.getPackageName());
                intent1.putExtra("action", "h5CallBack");
                intent1.putExtra("id", id);
                intent1.putExtra("method", callBack);
                intent1.putExtra("data", jo.toJSONString());
                context.sendBroadcast(intent1);
            } else if (PluginLauncher.loadVersions(action) != null) {
                PluginLauncher.startPlugin(context, action, data, method, id, brandId);
            } else {
                // Otherwise a PluginUpdatePresenter is built from the original intent. Its
                // listener starts the plugin with the same arguments when onUpdateRequest fires,
                // and ui.stop() is then called on it.
                PluginUpdatePresenter ui = new PluginUpdatePresenter(context, intent);
                ui.setListener(new PluginUpdatePresenter.OnUpdateRequestListener() {
                    @Override
                    public void onUpdateRequest() {
                        PluginLauncher.startPlugin(context, action, data, method, id, brandId);
                    }
                });
                ui.stop();
            }
        } catch (Exception e) {
            Log.e("HostPluginReceiver", "", e);
        }
    }

    /**
     * Ends the session. It stops MessageRetrier, clears the stored session keys (keeping username
     * and password only if "remember_password" is true), stops location and IM, tells the customer
     * package to quit, and opens the login screen.
     */
    private void logOut(Context context) {
        Log.e("HostPluginReceiver", "logOutToLogin ---- ");

        MessageRetrier.stop();
        boolean rememberPwd = SpHelper.getBoolean("remember_password");
        if (!rememberPwd) {
            SpHelper.putString("username", "");
            SpHelper.putString("password", "");
        }
        SpHelper.putString("companyId", "");
        SpHelper.putString("token", "");
        SpHelper.putString("userId", "");
        // Clears the stored login flag, which LogOutReceiver checks before it refreshes topics.
        SpHelper.putBoolean("isLogin", Boolean.valueOf(false));
        CommonUtils.clear();
        //关闭实时上传GPS
        Intent intent = new Intent(context, LocationService.class);
        context.stopService(intent);
        ImService.stop(context);

        // The quit broadcast is limited to the customer package, so only that app's receivers get
        // it.
        Intent customerQuitIntent = new Intent("QUIT_SUCCESS");
        customerQuitIntent.setPackage("com.valvozo.qqa.customer");
        context.sendBroadcast(customerQuitIntent);

        LoginActivity.start(context);
    }

    /**
     * Parses the JSON into a ShareRequest and hands it to showShare, which returns at once when
     * the request is null.
     */
    public static void showShareFromJson(Context context, String json) {
        Log.w("HostPluginReceiver", "showShare: " + json);
        showShare(context, JSON.parseObject(json, ShareRequest.class));
    }

    /**
     * Builds a OnekeyShare sheet from the request. Each field is set only when it is non-empty, so
     * absent fields keep the library defaults.
     */
    public static void showShare(Context context, final ShareRequest request) {
        if (request == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        if (!TextUtils.isEmpty(request.getTitle())) {
            oks.setTitle(request.getTitle());
        }

        if (!TextUtils.isEmpty(request.getContent())) {
            oks.setText(request.getContent());
        }

        if (!TextUtils.isEmpty(request.getIcon())) {
            oks.setImageUrl(request.getIcon());
        }
        // A bitmap is set in addition to any image URL, so both can reach the share sheet.
        if (request.getBitmap() != null) {
            oks.setImageData(request.getBitmap());
        }

        if (!TextUtils.isEmpty(request.getUrl())) {
            oks.setUrl(request.getUrl());
        }

        if (!TextUtils.isEmpty(request.getComment())) {
            oks.setComment(request.getComment());
        }

        // For QQ and QZone, a non-empty title also gets a title link: the share URL if there is
        // one, otherwise the image URL. If both are empty, no title link is set.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                String name = platform.getName();
                if (QQ.NAME.equalsIgnoreCase(name) || QZone.NAME.equalsIgnoreCase(name)) {
                    if (!TextUtils.isEmpty(paramsToShare.getTitle())) {
                        if (!TextUtils.isEmpty(paramsToShare.getUrl())) {
                            paramsToShare.setTitleUrl(paramsToShare.getUrl());
                        } else if (!TextUtils.isEmpty(paramsToShare.getImageUrl())) {
                            paramsToShare.setTitleUrl(paramsToShare.getImageUrl());
                        }
                    }
                }
            }

        });

        // Error and cancel show a toast; a completed share shows nothing.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.show("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show("分享取消");
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }
        });

        // The sheet is shown only after the content and both callbacks are configured.
        oks.show(context);
    }

}
