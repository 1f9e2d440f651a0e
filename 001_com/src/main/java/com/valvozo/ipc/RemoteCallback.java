package com.valvozo.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * A listener registered with {@link RemoteCallService2}: it gets the events sent with its status (the action) and
 * message (the caller id). Local binder, as the service is.
 */
public interface RemoteCallback extends IInterface {
    String getStatus() throws RemoteException;

    String getMessage() throws RemoteException;

    void onEvent(String method, String data) throws RemoteException;

    abstract class Stub extends Binder implements RemoteCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
