package com.valvozo.h5.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A progress dialog that closes itself and tells the listener when it has shown for longer than the timeout.
 */
public class LoadingDialog extends ProgressDialog {
    public interface OnLoadingTimeoutListener {
        void onTimeout(ProgressDialog dialog);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
                if (listener != null) listener.onTimeout(LoadingDialog.this);
            }
        }
    };
    private long timeout;
    private OnLoadingTimeoutListener listener;

    public LoadingDialog(Context context) {
        super(context);
    }

    public void setTimeout(long timeout, OnLoadingTimeoutListener listener) {
        this.timeout = timeout;
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        handler.removeCallbacks(timeoutTask);
        if (timeout > 0) handler.postDelayed(timeoutTask, timeout);
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(timeoutTask);
        super.dismiss();
    }
}
