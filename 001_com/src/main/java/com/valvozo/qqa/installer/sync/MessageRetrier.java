/*
 * Re-sends the logged-in user's locally stored unsent IM messages to the server in one batch,
 * using one shared instance reached only through the static start and stop methods. scheduleRetry
 * runs under the instance lock and uses running and hasPending so that only one timer chain is
 * active at a time. A request that arrives during a pass only sets hasPending. When the pass
 * completes, it runs again at once if anything was pending or the server rejected the batch. A
 * failed pass tries again after 60 seconds, and cancelRetry disposes the chain, which clears
 * running through doOnDispose.
 */
package com.valvozo.qqa.installer.sync;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.db.ImDao;
import com.valvozo.im.models.ImMessageBean;
import com.valvozo.im.service.ImService;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.http.ResponseData;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 消息重试队列
 */
public class MessageRetrier {
    /**
     * True from the moment a chain is scheduled until it completes, fails or is disposed; written
     * from the io thread as well, so it is volatile.
     */
    private volatile boolean running = false;
    /**
     * Asks for one more pass after the current one, either because scheduleRetry was called while
     * running or because the server reported failure.
     */
    private volatile boolean hasPending = false;
    /**
     * Handle to the current chain, kept so that cancelRetry can dispose it.
     */
    private volatile Disposable disposable;

    private MessageRetrier() {
    }

    /**
     * Waits delay seconds and then sends one batch. For example, if start() calls this with 0
     * while a pass is running, hasPending becomes true and the call returns; when that pass
     * completes, scheduleRetry(0) runs a new pass.
     */
    private synchronized void scheduleRetry(int delay) {
        if (running) {
            hasPending = true;
            return;
        }

        // Pending is cleared here because this pass queries all messages that are unsent when its
        // timer fires.
        hasPending = false;
        running = true;
        disposable = Observable.timer(delay, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Long aLong) throws Exception {
                        String userName = SpHelper.getUsername();
                        String userId = SpHelper.getUserId();
                        // With no stored user the pass emits false, so no follow-up pass is
                        // requested.
                        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userId)) {
                            List<ImMessageBean> messageList = ImDao.getInstance(AppApplication.getAppContext()).getUnsentMessages(userName, userId);
                            if (messageList.size() > 0) {
                                JSONArray array = new JSONArray();
                                for (int i = 0; i < messageList.size(); i++) {
                                    ImMessageBean msg = messageList.get(i);
                                    // Only messages whose getAsk is non-null go into the batch;
                                    // the others are neither sent nor marked here.
                                    if (msg.getAsk() != null) {
                                        Map<String, Object> item = new HashMap<>();
                                        item.put("msgId", msg.getMsgId());
                                        item.put("topicId", msg.getTopicId());
                                        item.put("content", msg.getContent());
                                        item.put("contentType", msg.getContentType());
                                        item.put("companyId", msg.getCompanyId());
                                        array.add(item);
                                    }
                                }

                                // The batch travels as one JSON array string; if every message was
                                // filtered out, an empty array is still sent.
                                return AppApplication.getRemoteServiceFrom(AppApplication.getAppContext())
                                        .sendTopicMessages(SpHelper.getAccessToken(), SpHelper.getDeviceId(AppApplication.getAppContext()), array.toString())
                                        .doOnNext(new Consumer<ResponseData<List<String>>>() {
                                            @Override
                                            public void accept(ResponseData<List<String>> response) throws Exception {
                                                // The server returns the ids it accepted; each one
                                                // is marked sent locally and announced with a
                                                // received-ack broadcast limited to the package set
                                                // on the intent.
                                                if (response.isSuccess()) {
                                                    List<String> ids = response.getObj();
                                                    if (ids != null && ids.size() >= 1) {
                                                        ImDao dbHelper = ImDao.getInstance(AppApplication.getAppContext());
                                                        for (String id : ids) {
                                                            dbHelper.markSent(id);
                                                            Intent intent = new Intent(ImService.ACTION_MESSAGE_RECEIVED_ACK);
                                                            intent.setPackage("com.valvozo.qqa.customer");
                                                            intent.putExtra("msgId", id);
                                                            AppApplication.getAppContext().sendBroadcast(intent);
                                                        }
                                                    }
                                                }
                                            }
                                        }).map(new Function<ResponseData<List<String>>, Boolean>() {
                                            @Override
                                            public Boolean apply(ResponseData<List<String>> listResponseData) throws Exception {
                                                // The mapped value means "retry needed", so an
                                                // unsuccessful response makes the completion handler
                                                // run another pass at once.
                                                return !listResponseData.isSuccess();
                                            }
                                        });
                            } else {
                                // Nothing is unsent, so no follow-up pass is requested.
                                return Observable.just(false);
                            }
                        }

                        return Observable.just(false);
                    }
                })
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Disposal through cancelRetry reaches neither the error nor the
                        // completion callback, so running must also be cleared here.
                        running = false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean retry) throws Exception {
                        // OR keeps a pending flag that a concurrent scheduleRetry call may already
                        // have set.
                        hasPending = hasPending || retry;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // running is cleared before the recursive call; otherwise scheduleRetry
                        // would only set hasPending and return, and no retry would ever be
                        // scheduled.
                        running = false;
                        scheduleRetry(60);
                    }

                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Cleared first for the same reason as in the error path, so that the
                        // follow-up call can actually schedule.
                        running = false;
                        if (hasPending)
                            scheduleRetry(0);
                    }
                });
    }

    private synchronized void cancelRetry() {
        // Dropping the pending flag means a later start begins without an extra queued pass.
        hasPending = false;
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    public static void start() {
        // Retries start only when the stored isLogin flag is true, and they start with no delay.
        if (SpHelper.getBoolean("isLogin"))
            Holder.instance.scheduleRetry(0);
    }

    public static void stop() {
        Holder.instance.cancelRetry();
    }

    /**
     * The singleton is created on first use of Holder; class initialisation makes that creation
     * happen once even with concurrent callers.
     */
    private static class Holder {
        private static final MessageRetrier instance = new MessageRetrier();
    }
}
