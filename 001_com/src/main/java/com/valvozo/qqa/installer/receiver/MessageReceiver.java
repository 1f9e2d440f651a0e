package com.valvozo.qqa.installer.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.CommonUtils;
import com.valvozo.im.db.ImDao;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.activity.LoginActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageReceiver extends BroadcastReceiver {
    public static final String LOG_TAG = MessageReceiver.class.getName();
    public static final String dismissAction = LOG_TAG+"_DISMISS";
    public static final String contentAction = LOG_TAG+"_CONTENT";
    public static NotificationManager notificationManager;
    private static  Map<Integer, Integer> topicCounts = new ConcurrentHashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (contentAction.equals(intent.getAction())) {
                int topicId = intent.getIntExtra("topicId", 1);
                topicCounts.remove(topicId);
                Intent intent2 = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

                if (intent2 != null) {
                    intent2.setAction(LoginActivity.AUTO_START_ACTION);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra("url",intent.getStringExtra("url")+"");
                    intent2.putExtra("backUrl",intent.getStringExtra("backUrl"));
                    context.startActivity(intent2);
                }
            } else if (dismissAction.equals(intent.getAction())) {
                int topicId = intent.getIntExtra("topicId", 1);
                topicCounts.remove(topicId);
            } else {
            String data = intent.getStringExtra("data");
            int notifyStyle = intent.getIntExtra("notifyStyle", 1);
            int topicId = (int) intent.getLongExtra("topicId", 1);


                 notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                JSONObject map = JSON.parseObject(data);
                if(map.get("notifyStyle")!=null){
                    try {
                        notifyStyle = Integer.parseInt(map.get("notifyStyle")+"");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                Bitmap LargeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
                String contentTitle = "";
                String contentText = "";
                String ticker = "";

                if(map.get("notice")!=null)
                    ticker = CommonUtils.toDisplayText(map.get("notice")+"");
                if(map.get("desc")!=null)
                    contentText = CommonUtils.toDisplayText(map.get("desc")+"");

                if(map.get("title")!=null)
                    contentTitle =  CommonUtils.toDisplayText(map.get("title")+"");

                //处理删除通知的广播
                Intent deleteIntent = new Intent(dismissAction);
                deleteIntent.putExtra("topicId", (int)topicId);
                PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, topicId,
                        deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);


                //处理被点击后跳转的页面等流程
                    Integer count = topicCounts.get(topicId);
                    if(count == null)
                    {
                        count = 1;
                    }else{
                        count++;
                    }
                    topicCounts.put(topicId,count);
                    if(count>=2){
                        contentText = "["+count+"条]"+contentText;
                        ticker ="["+count+"条]"+ticker;
                    }
                Intent openIntent = new Intent(contentAction);
                openIntent.putExtra("topicId", topicId);
                openIntent.putExtra("url", ""+map.get("url"));

                if(ImDao.getInstance(context).nullToEmpty("server_url")!=null){
                    openIntent.putExtra("backUrl", ImDao.getInstance(context).nullToEmpty("server_url"));
                }else{
                    openIntent.putExtra("backUrl", SpHelper.getServerUrl(""));
                }

                PendingIntent openPendingIntent = PendingIntent.getBroadcast(context, topicId, openIntent,PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(contentTitle)
                        .setTicker(ticker)
                        .setContentText(contentText)
                        .setLargeIcon(LargeBitmap)
                        .setAutoCancel(true)
                        .setContentIntent(openPendingIntent)
                        .setDeleteIntent(deletePendingIntent)
                        .setPriority(Notification.PRIORITY_HIGH);

                Notification notification = builder.build();

                switch (notifyStyle){
                    case 1:
                        notification.defaults |= Notification.DEFAULT_VIBRATE;
                        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        break;
                    case 2:
                        notification.defaults |= Notification.DEFAULT_VIBRATE;
                        break;
                    case 3:
                        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        break;
                    default:
                        break;
                }


                notificationManager.notify(topicId,notification);
            }
        } catch (Exception ex) {
            Log.e(LOG_TAG, "", ex);
        }
    }
}
