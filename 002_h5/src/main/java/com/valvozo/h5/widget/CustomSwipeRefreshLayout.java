package com.valvozo.h5.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * A SwipeRefreshLayout that asks a callback whether its child can still scroll up (a WebView can't tell it).
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    public interface CanScrollUpCallback {
        boolean canSwipeRefreshChildScrollUp();
    }

    private CanScrollUpCallback callback;

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanChildScrollUpCallback(CanScrollUpCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean canChildScrollUp() {
        return callback != null ? callback.canSwipeRefreshChildScrollUp() : super.canChildScrollUp();
    }
}
