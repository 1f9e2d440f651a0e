package com.valvozo.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The host's call service as the H5 screen sees it (AIDL-shaped). Host and H5 run in one process, so the Stub is
 * a local binder: {@link RemoteCallServiceStub#asInterface} hands back the service object itself.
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
            return binder == null ? null : (RemoteCallService2) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
