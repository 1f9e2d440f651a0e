package com.valvozo.qqa.installer.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.valvozo.ipc.RemoteCallService2;
import com.valvozo.ipc.RemoteCallback;
import com.valvozo.qqa.installer.core.ActivityLifecycleLogger;
import com.valvozo.qqa.installer.receiver.HostPluginReceiver;

import java.util.HashMap;
import java.util.Map;

public class RemoteCallService extends Service {
    public static final String SERVICE_ACTION =  RemoteCallService.class.getName();
    public static Map<String, String> sharedValues = new HashMap<>();
    final RemoteCallbackList<RemoteCallback> remoteCallbacks = new RemoteCallbackList<RemoteCallback>();

    private BroadcastReceiver actionReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("action");
            String method = intent.getStringExtra("method");
            String data = intent.getStringExtra("data");
            String message = intent.getStringExtra("id");
            try {
                binder.sendAsync(message, action, method, data);
            }catch (Exception e){
                Log.e("RemoteCallService","",e);
            }
        }
    };
    HostPluginReceiver hostPluginReceiver;
    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter1 = new IntentFilter();
        filter1.addCategory(getPackageName());
        filter1.addAction(SERVICE_ACTION);
        hostPluginReceiver = new HostPluginReceiver();
        IntentFilter filter2 = new IntentFilter(HostPluginReceiver.className);
        filter2.addCategory(getPackageName());
        // 只接收本应用（及其插件）发出的广播
        registerReceiver(actionReceiver, filter1, getPackageName() + ".permission.REMOTE_CALL", null);
        registerReceiver(hostPluginReceiver,filter2, getPackageName() + ".permission.REMOTE_CALL", null);


    }
    @Override
    public void onDestroy() {
        remoteCallbacks.kill();
        unregisterReceiver(actionReceiver);
        unregisterReceiver(hostPluginReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private final RemoteCallService2.RemoteCallServiceStub binder= new RemoteCallService2.RemoteCallServiceStub(){

        @Override
        public String sendRequest(String message,String action,String method,String data) throws  RemoteException{
            Log.d("RemoteCallService",this+"-"+message+": "+action + ", "+ method +", "+ data);
            if(action.equals("isApplicationVisible")) {
                return ActivityLifecycleLogger.isAppVisible()+"";
            }else{
                Intent broadcastIntent = new Intent(HostPluginReceiver.className);
                broadcastIntent.setPackage(getPackageName());
                broadcastIntent.putExtra("action",action);
                broadcastIntent.putExtra("method",method);
                broadcastIntent.putExtra("data",data);
                broadcastIntent.putExtra("id",message);
                sendBroadcast(broadcastIntent);
                return null;
            }

        }

        @Override
        public synchronized void sendAsync(String message,String action,String method,String data) throws  RemoteException{
            Log.d("RemoteCallService", ""+message +", action:"+action+", method:"+ method+",data:"+data);
            int count = remoteCallbacks.beginBroadcast();
            try {

                Log.d("RemoteCallService", "mCallbacks.beginBroadcast():" + count);
                final int N = count;
                for (int i = 0; i < N; i++) {
                    RemoteCallback callback = remoteCallbacks.getBroadcastItem(i);
                    Log.d("RemoteCallService", "callback.getName():" + callback.getStatus() + ",callback:" + callback);
                    if ((message == null ||message.equals(callback.getMessage()))&&callback.getStatus().equals(action)) {
                        callback.onEvent(method, data);
                    }

                }
            } catch (RemoteException | IllegalArgumentException ex) {
                Log.w("RemoteCallService", "Error while diffusing message to listener", ex);
            } finally {
                if (count != 0) {
                    try {
                        remoteCallbacks.finishBroadcast();
                        Log.d("RemoteCallService",  (getClass().getSimpleName() + " finishBroadcast  mRemoteListeners "));
                    } catch (IllegalArgumentException ex) {
                        Log.w("RemoteCallService", "Error while diffusing message to listener  finishBroadcast ", ex);
                    }
                }
            }
    }

        @Override
        public void putValue(String key, String value){
           Log.e("RemoteCallService",":put "+key+"=" +value);
           sharedValues.put(key,value);
        }
        @Override
        public String getValue(String key){
            String value = sharedValues.get(key);
            Log.e("RemoteCallService",":get "+key+"=" +value);
            return value;
        }

        @Override
        public void removeValue(String key){
            Log.e("RemoteCallService",":remove "+key);
            sharedValues.remove(key);
    }

        @Override
        public void registerCallback(RemoteCallback cb) {
            if (cb != null) {
                try {
                    Log.w("RemoteCallService","registerCallback:" +cb.getStatus()+",ICallback:"+cb);
                } catch (RemoteException e) {
                }
                remoteCallbacks.register(cb);
            }
        }

        @Override
        public void unregisterCallback(RemoteCallback cb){
            if (cb != null){
                try {
                    Log.w("RemoteCallService","unregisterCallback:" +cb.getStatus()+",ICallback:"+cb);
                } catch (RemoteException e) {
                }
                remoteCallbacks.unregister(cb);
            }
        }
    };

}
