package com.valvozo.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 宿主提供给插件的调用接口（AIDL 形式；插件与宿主在同一进程，故以普通 Java 写成）
 */
public interface RemoteCallService2 extends IInterface {

    String sendRequest(String message, String action, String method, String data) throws RemoteException;

    void sendAsync(String message, String action, String method, String data) throws RemoteException;

    void putValue(String key, String value) throws RemoteException;

    String getValue(String key) throws RemoteException;

    void removeValue(String key) throws RemoteException;

    void registerCallback(RemoteCallback cb) throws RemoteException;

    void unregisterCallback(RemoteCallback cb) throws RemoteException;

    abstract class RemoteCallServiceStub extends Binder implements RemoteCallService2 {
        private static final String DESCRIPTOR = "com.valvozo.ipc.RemoteCallService2";

        public RemoteCallServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteCallService2 asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof RemoteCallService2 ? (RemoteCallService2) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
