package com.valvozo.im.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.db.ImDao;
import com.valvozo.qqa.installer.receiver.MessageReceiver;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The IM connection: a WebSocket to the SpHelper "im_url", authenticated by the IM token saved at login. Every
 * packet the server pushes is broadcast in the app as ACTION_MESSAGE_RECEIVED with the packet JSON as "data"
 * (MessageFragment pulls on ask 20, LogOutReceiver ends the session on ask 1); an open connection is announced
 * as ACTION_START_SERVER. A lost connection is opened again after a pause, one the server closed at once, until the
 * service is stopped. A chat message is notified once, when the pull has newly stored it (MESSAGE_STATUS_GET, its row ids).
 */
public class ImService extends Service {
    private static final String TAG = "ImService";
    public static final String ACTION_MESSAGE_RECEIVED = "com.valvozo.im.intent.MESSAGE_RECEIVED";
    public static final String MESSAGE_LIST_REFRESH_ACTION = "com.valvozo.im.intent.MESSAGE_LIST_REFRESH";
    public static final String MESSAGE_TOPIC_UPDATE_ACTION = "com.valvozo.im.intent.MESSAGE_TOPIC_UPDATE";
    public static final String MESSAGE_STATUS_GET = "com.valvozo.im.intent.MESSAGE_STATUS_GET";
    public static final String ACTION_START_SERVER = "com.valvozo.im.intent.START_SERVER";
    public static final String ACTION_MESSAGE_RECEIVED_ACK = "com.valvozo.im.intent.MESSAGE_RECEIVED_ACK";
    private static final long RECONNECT_DELAY_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;
    private WebSocket webSocket;
    private boolean stopped;

    public static void start(Context context) {
        context.startService(new Intent(context, ImService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, ImService.class));
    }

    private final BroadcastReceiver storedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<Long> ids = JSON.parseArray(intent.getStringExtra("messageIds"), Long.class);
            for (MessageData message : ImDao.getInstance(context).getMessagesByIds(ids)) {
                notifyMessage(message);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        client = new OkHttpClient.Builder().pingInterval(30, TimeUnit.SECONDS).build();
        registerReceiver(storedReceiver, new IntentFilter(MESSAGE_STATUS_GET));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopped = false;
        if (webSocket == null) {
            connect();
        }
        return START_STICKY;
    }

    private final Runnable reconnect = new Runnable() {
        @Override
        public void run() {
            if (!stopped && webSocket == null) {
                connect();
            }
        }
    };

    private synchronized void connect() {
        String url = SpHelper.getString("im_url");
        String token = SpHelper.getImToken();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(token)) {
            Log.w(TAG, "no IM address or token");
            return;
        }
        HttpUrl httpUrl = HttpUrl.parse(url.replaceFirst("^ws", "http"));
        if (httpUrl == null) {
            Log.w(TAG, "bad IM address " + url);
            return;
        }
        Request request = new Request.Builder()
                .url(httpUrl.newBuilder().addQueryParameter("token", token).build())
                .build();
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                broadcast(new Intent(ACTION_START_SERVER));
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                DataPacket packet;
                try {
                    packet = JSON.parseObject(text, DataPacket.class);
                } catch (Exception e) {
                    Log.w(TAG, "not a packet: " + text);
                    return;
                }
                if (packet == null || packet.getAsk() == null || packet.getAsk() == DataPacket.ASK_HEARTBEAT) {
                    return;
                }
                Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
                intent.putExtra("data", text);
                intent.putExtra("companyId", SpHelper.getCompanyId());
                intent.putExtra("username", SpHelper.getUsername());
                broadcast(intent);
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                lost(socket, 0); // before the close, whose onClosed would otherwise set the failure's pause
                socket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                lost(socket, RECONNECT_DELAY_MS);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                Log.w(TAG, "IM connection lost", t);
                lost(socket, RECONNECT_DELAY_MS);
            }
        });
    }

    /** Hands a chat message to MessageReceiver, which posts the notification that opens the app. */
    private void notifyMessage(MessageData message) {
        JSONObject data = new JSONObject();
        data.put("title", message.getSenderName());
        data.put("desc", message.getContentType() == 2 ? "[图片]" : message.getContent());
        data.put("notice", message.getSenderName() + ": " + data.getString("desc"));
        Intent intent = new Intent(MessageReceiver.LOG_TAG);
        intent.putExtra("data", data.toJSONString());
        intent.putExtra("topicId", message.getTopicId().longValue());
        broadcast(intent);
    }

    private synchronized void lost(WebSocket socket, long reconnectDelayMs) {
        if (webSocket == socket) {
            webSocket = null;
            if (!stopped) {
                handler.postDelayed(reconnect, reconnectDelayMs);
            }
        }
    }

    private void broadcast(Intent intent) {
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public synchronized void onDestroy() {
        stopped = true;
        unregisterReceiver(storedReceiver);
        handler.removeCallbacks(reconnect);
        if (webSocket != null) {
            webSocket.close(1000, "stop");
            webSocket = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
