/*
 * Handles two kinds of broadcast: topic refresh requests with action MESSAGE_TOPIC_GET, and IM
 * data packets carried in the "data" extra. A topic refresh asks the remote service for the topic
 * on an io thread, writes the topic, its users and its last sync time through ImDao, then posts
 * TopicChangeEvent. refreshingTopics stops a second refresh of the same topic id from starting
 * while a fetch is in flight. Data packets are parsed into DataPacket. Some ask codes trigger sync
 * or a menu event on an io thread, then ask 1 is handled on the main thread by purging another
 * company's data or logging out.
 */
package com.valvozo.qqa.installer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.CommonUtils;
import com.valvozo.im.db.ImDao;
import com.valvozo.im.models.ImTopicBean;
import com.valvozo.im.models.ImTopicUser;
import com.valvozo.im.service.DataPacket;
import com.valvozo.im.service.ImService;
import com.valvozo.im.util.DateUtils;
import com.valvozo.qqa.anfang.activity.LogOutDialogActivity;
import com.valvozo.qqa.installer.sync.MessageRetrier;
import com.valvozo.qqa.installer.sync.OrgSync;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.http.ResponseData;
import com.valvozo.qqa.installer.service.LocationService;
import com.valvozo.qqs.installer.event.PlatformMenuEvent;
import com.valvozo.qqs.installer.event.TopicChangeEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Vector;

public class LogOutReceiver extends BroadcastReceiver {

    private static final String TAG = LogOutReceiver.class.getSimpleName();
    /**
     * Ids are added in flatMap when a fetch starts and removed in both the success and error
     * handlers, so a topic can be refreshed again whatever the outcome.
     */
    private final Vector<String> refreshingTopics = new Vector<>();

    @Override
    public void onReceive(final Context context, Intent intent) {
        // This branch always returns at its end, so a topic request never falls through to packet
        // handling.
        if ("com.valvozo.im.intent.MESSAGE_TOPIC_GET".equals(intent.getAction())) {
            //刷新话题信息
            if (!SpHelper.getBoolean("isLogin")) {//没有登录不处理
                return;
            }
            synchronized (this) {
                final String topicId = intent.getStringExtra("topicId");
                // The message time becomes the threshold compared against the stored lastSyncTime.
                long ts = DateUtils.parseTime(intent.getStringExtra("messageTime"));
                final String username = intent.getStringExtra("username");
                if (refreshingTopics.contains(topicId)) {
                    Log.d(TAG, topicId + "话题正在刷新，忽略本次刷新请求" + ts);
                    return;
                }
                Observable.just(1L).flatMap(new Function<Long, ObservableSource<ResponseData<ImTopicBean>>>() {
                    @Override
                    public ObservableSource<ResponseData<ImTopicBean>> apply(Long aLong) throws Exception {
                        // sinceId is always 0, so the server is asked for the topic without an
                        // incremental offset.
                        Long sinceId = 0L;
                        ImTopicBean oldTopic = ImDao.getInstance(AppApplication.getAppContext()).getTopic(topicId, username);
                        // A refresh is skipped only when the stored sync time is strictly later.
                        // For example, stored 1000 with ts 900 skips, while 1000 with ts 1000
                        // refreshes. The error skips the fetch and goes to the error handler.
                        if (oldTopic != null && oldTopic.getLastSyncTime() != null && oldTopic.getLastSyncTime() > ts) {
                            Log.d(TAG, oldTopic.getTopicId() + "话题已经是最新，忽略本次刷新请求" + ts);
                            return Observable.error(new Throwable("话题已经是最新，忽略本次刷新请求"));
                        }
                        Log.d(TAG, topicId + "话题正在刷新" + ts);
                        refreshingTopics.add(topicId);
                        //从服务器获取话题
                        return AppApplication.getRemoteServiceFrom(AppApplication.getAppContext()).getTopic(SpHelper.getToken(), topicId, sinceId);
                    }
                }).map(new Function<ResponseData<ImTopicBean>, Boolean>() {
                    @Override
                    public Boolean apply(ResponseData<ImTopicBean> response) throws Exception {
                        if (response.isSuccess()) {
                            ImTopicBean topic = response.getObj();
                            ImDao dao = ImDao.getInstance(AppApplication.getAppContext());
                            // lastTime is taken from the newest message stored locally, not from
                            // the server response.
                            topic.setLastTime(DateUtils.parseTime(dao.getLastMessageTime(topic.getTopicId(), topic.getUsername())));
                            dao.updateTopic(topic);
                            if (topic.getUsers() != null) {
                                for (ImTopicUser user : topic.getUsers()) {
                                    // Each user is tagged with the topic's username before saving,
                                    // so the rows belong to the same account as the topic.
                                    user.setUsername(topic.getUsername());
                                    dao.saveTopicUser(user);
                                }
                            }
                            dao.updateLastSyncTime(topic.getUsername(), topic.getTopicId(), topic.getLastSyncTime());
                            Log.d(TAG, topic.getTopicId() + "话题刷新完成" + ts);
                        }
                        // A failed response leaves the database unchanged and yields false, so no
                        // change event is posted.
                        return response.isSuccess();
                    }
                }).subscribeOn(Schedulers.io()).subscribe(success -> {
                    try {
                        if (success) {
                            TopicChangeEvent event = new TopicChangeEvent();
                            EventBus.getDefault().post(event);
                        }
                    } finally {
                        // The finally block frees the id even if posting the event throws.
                        refreshingTopics.remove(topicId);
                    }
                }, throwable ->
                        refreshingTopics.remove(topicId));
            }
            return;
        }
        // Packets are parsed and routed only when the "data" extra is non-empty.
        final String data = intent.getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            Observable.just(data).map(new Function<String, DataPacket>() {

                @Override
                public DataPacket apply(String s) throws Exception {
                    return JSON.parseObject(s, new TypeReference<DataPacket>() {
                    });
                }
            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnNext(new Consumer<DataPacket>() {
                @Override
                public void accept(DataPacket packet) throws Exception {
                    // Ask codes 66, 62 and 67 start permission sync, organisation sync (from the
                    // packet time) or a platform menu event. Other codes pass through unchanged.
                    if (packet.getAsk() == 66) {
                        OrgSync.syncPermissions();
                    } else if (packet.getAsk() == 62) {
                        OrgSync.syncOrganization(packet.getTime());
                    } else if (packet.getAsk() == 67) {
                        EventBus.getDefault().post(new PlatformMenuEvent());
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataPacket>() {
                @Override
                public void accept(DataPacket packet) throws Exception {
                    if (packet.getAsk() == 1) {
                        // A non-empty optCompanyId that differs from the current company deletes
                        // that company's rows from the four tables and broadcasts
                        // "OtherCompanyDel" within this app. It returns without logging out.
                        if (!TextUtils.isEmpty(packet.getOptCompanyId()) && !SpHelper.getCompanyId().equals(packet.getOptCompanyId())) {
                            ImDao dao = ImDao.getInstance(context);
                            if (dao != null) {
                                String[] params = {packet.getOptCompanyId()};
                                dao.deleteWhere("company", "id=?", params);
                                dao.deleteWhere("contacts", "company_id=?", params);
                                dao.deleteWhere("department", "company_id=?", params);
                                dao.deleteWhere("department_contacts", "company_id=?", params);
                            }
                            Intent logoutToOtherIntent = new Intent("OtherCompanyDel");
                            logoutToOtherIntent.setPackage(context.getPackageName());
                            context.sendBroadcast(logoutToOtherIntent);
                            return;
                        }
                        // Otherwise the user is logged out. Unlike HostPluginReceiver.logOut, the
                        // token and userId are kept and no login screen is opened; instead a
                        // dialog shows the packet's data.
                        MessageRetrier.stop();
                        boolean rememberPwd = SpHelper.getBoolean("remember_password");
                        if(!rememberPwd){
                            SpHelper.putString("username","");
                            SpHelper.putString("password","");
                        }
                        SpHelper.putString("companyId","");
                        SpHelper.putBoolean("isLogin",Boolean.valueOf(false));
                        CommonUtils.clear();
                        //关闭实时上传GPS
                        Intent intent = new Intent(context, LocationService.class);
                        context.stopService(intent);
                        ImService.stop(context);
                        LogOutDialogActivity.showDialog(context, packet.getData());
                    }
                }
            });
        }
    }
}
