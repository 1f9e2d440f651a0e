package com.valvozo.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 插件注册到宿主的回调：status 为它接收的 action，message 为请求 id
 */
public interface RemoteCallback extends IInterface {

    String getStatus() throws RemoteException;

    String getMessage() throws RemoteException;

    void onEvent(String method, String data) throws RemoteException;

    abstract class Stub extends Binder implements RemoteCallback {
        private static final String DESCRIPTOR = "com.valvozo.ipc.RemoteCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteCallback asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof RemoteCallback ? (RemoteCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
