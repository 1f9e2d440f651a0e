/*
 * Drops any click that arrives within 1000 ms of the last accepted click on the same listener and
 * passes the rest to onSingleClick. For example, clicks at 0, 400 and 1200 ms reach it only at 0
 * and 1200.
 */
package com.valvozo.qqa.installer.core;

import android.view.View;

/**
 * <h1>DebouncedClickListener</h1>
 * 防重复点击事件监听器
 *
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime;
    @Override public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
