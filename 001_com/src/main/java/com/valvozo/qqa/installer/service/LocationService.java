package com.valvozo.qqa.installer.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateFormat;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.db.ImDao;
import com.valvozo.im.service.MessageData;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.http.ResponseData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class LocationService extends Service{
    public static String ACTION_START = "LocationService.START";
    public static String ACTION_UPDATE_LOCATION = "LocationService.UPDATE_LOCATION";

    public LocationClient locationClient = null;
    public BDLocationListener locationListener = new LocationListener();
    private ScreenStateReceiver screenReceiver = new ScreenStateReceiver();
    private LocationBinder binder = new  LocationBinder();
    //电源锁
    private PowerManager.WakeLock wakeLock = null;
    private Disposable uploadDisposable;

    @Override
    public void onCreate() {
        super.onCreate();
        // 可以将此Service置为前台状态
        PendingIntent pintent = PendingIntent.getService(this, 0, new Intent(), 0);
        Notification notification = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.app_logo) // 设置状态栏中的小图片
                .setWhen(System.currentTimeMillis()) // 设置时间发生时间
                .setContentTitle("全球安云助手") // 设置下拉显示的标题
                .setContentText("正在为您服务") // 设置下拉显示的内容
                .setContentIntent(pintent).build();
        startForeground(1, notification);
        //注册锁屏广播监听器
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, filter);
        Log.d("LocationService", "onCreate() executed");
        acquireWakeLock();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("LocationService", "onStartCommand() intent: " + intent);
        if(SpHelper.getLoginAccount().isEmpty()){
            return START_NOT_STICKY;
        }
        if (intent == null) {
            return START_STICKY;
        }
        String action = intent.getAction();
        if (ACTION_START.equals(action)) {
            startPoiTimer();
        } else if (ACTION_UPDATE_LOCATION.equals(action)) {
            startLocation();
        }
        return START_STICKY;
    }


    public synchronized void startLocation(){
            if (locationClient != null) {
                return ;
            }
            locationClient = new LocationClient(AppApplication.getAppContext());
            //设置定位条件
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");  //设置坐标类型
            option.setScanSpan(SpHelper.getLocationInterval());
            option.setIsNeedAddress(true);//定位callback 是否需要地址信息
            option.setNeedDeviceDirect(true);//设置是否需要返回手机当前的方向（角度 如：西北偏北）
            option.setPriority(2);//设置定位优先级 网络优先
            option.setIsNeedLocationDescribe(true);// 获取当前位置描述
            option.setIsNeedLocationPoiList(true); // 获得位置集合
            locationClient.setLocOption(option);
            // 注册位置监听器
            locationClient.registerLocationListener(this.locationListener);
            // 开启定位
            Log.d("LocationService", "开始实时定位，定位间隔" + SpHelper.getLocationInterval()+"");
            locationClient.start();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止前台状态
        stopForeground(true);
        unregisterReceiver(screenReceiver);
        releaseWakeLock();
        if (!SpHelper.getLoginAccount().isEmpty() && SpHelper.isKeepLocating()) {
            startPoiTimer();
        } else {
            Log.d("LocationService", "停止实时定位");
            if (locationClient == null) {
                return;
            }
            locationClient.unRegisterLocationListener(this.locationListener);
            locationClient.stop();
            locationClient = null;
            stopPoiTimer();
        }
        Log.d("LocationService", "onDestroy() executed");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.d("LocationService","");
            if (null == location) {
                return;
            }
            try {
                String userId = SpHelper.getUserId();
                MessageData msg = new MessageData();
                msg.setMsgId(UUID.randomUUID().toString());
                msg.setContent("{\"longitude\":"+location.getLongitude()+",\"latitude\":"+location.getLatitude()+",\"address\":\""+location.getAddrStr() + location.getLocationDescribe()+"\",\"time\":\""+ DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date())+"\"}");
                msg.setAsk(100);
                msg.setSender(userId);
                msg.setUsername(userId);
                msg.setIsRead(1);
                msg.setSendSuccess(0);
                final ImDao dao = ImDao.getInstance(AppApplication.sInstance);
                dao.insertMessage(msg);
                if(uploadDisposable==null||uploadDisposable.isDisposed()){
                    if(!SpHelper.getLoginAccount().isEmpty()) {
                        List<MessageData> list = dao.getUnsentMessageData(userId);

                        JSONArray jsonArray = new JSONArray();
                        jsonArray.addAll(list);

                        final String sessionId = SpHelper.getSessionId(AppApplication.sInstance);
                        final String token = SpHelper.getToken();
                        uploadDisposable = AppApplication.getRemoteServiceFrom(AppApplication.sInstance)
                                .reportGps(token, SpHelper.getCompanyId(), SpHelper.getAppId(), jsonArray.toString())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<ResponseData<List<String>>>() {
                                    @Override
                                    public void accept(ResponseData<List<String>> response) throws Exception {
                                        if (response.isSuccess()) {
                                            List<String> sIds = response.getObj();
                                            if(sIds!=null&&sIds.size()!=0) {
                                                for (String id : sIds) {
                                                    dao.markSent(id);
                                                }

                                            }

                                        }
                                    }
                                });
                    }
                }
                Log.d("LocationService",""+ JSONObject.toJSONString(msg));
            }catch (Exception e){
                Log.e("LocationService","",e);
            }


            StringBuffer sb = new StringBuffer(256);
            sb.append("");
            sb.append(location.getTime());
            sb.append("");
            sb.append(location.getLocType());
            sb.append("");
            sb.append(location.getLatitude());
            sb.append("");
            sb.append(location.getLongitude());
            sb.append("");
            sb.append(location.getRadius());
            sb.append("");
            sb.append(location.getProvince());
            sb.append("");
            sb.append(location.getCity());


            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("");
                sb.append(location.getSpeed());
                sb.append("");
                sb.append(location.getSatelliteNumber());
                sb.append("");
                sb.append(location.getAddrStr());
                sb.append(location.getLocationDescribe());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\nNetWorkLocation详细地址 : ");
                sb.append(location.getAddrStr());
                sb.append(location.getLocationDescribe());

            }
            Log.d("LocationService",sb.toString());
        }
    }

    public class LocationBinder extends Binder{

    }

    private void startPoiTimer() {
        if(SpHelper.getLoginAccount().isEmpty()){
            return;
        }
        Intent service = new Intent(this, LocationService.class);
        service.setPackage(getPackageName());
        service.setAction(ACTION_UPDATE_LOCATION);
        PendingIntent pi = PendingIntent.getService(this, 0, service, 0);
        AlarmManager alarm = (AlarmManager)getSystemService(ALARM_SERVICE);
        alarm.cancel(pi);
        //开启监听 轮询锁
        alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+5*1000, SpHelper.getLocationInterval(), pi);
        Log.i("LocationService", "startPoiLocTimer started， locationInterval： "+SpHelper.getLocationInterval());
    }

    private void stopPoiTimer() {
        Intent service = new Intent(this, LocationService.class);
        service.setPackage(getPackageName());
        service.setAction(ACTION_UPDATE_LOCATION);
        PendingIntent pi = PendingIntent.getService(this, 0, service, 0);
        AlarmManager alarm = (AlarmManager)getSystemService(ALARM_SERVICE);
        alarm.cancel(pi);
        Log.w("LocationService", "stopPoiLocTimer stoped.");
    }

    private class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("LocationService", "intent:" + intent);
            Log.d("LocationService", "action:" + intent.getAction());
            startLocation();
        }
    }

    private void acquireWakeLock() {
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, this.getClass()
                    .getCanonicalName());
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
