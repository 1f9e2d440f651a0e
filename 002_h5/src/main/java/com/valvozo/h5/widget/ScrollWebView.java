package com.valvozo.h5.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports scrolling, and reaching the top or the end of the page.
 */
public class ScrollWebView extends WebView {
    public interface ScrollListener {
        void onPageEnd2(int curDx, int curDy, int oldDx, int oldDy);

        void onPageStart(int curDx, int curDy, int oldDx, int oldDy);

        void onScrollChanged(int curDx, int curDy, int oldDx, int oldDy);
    }

    private ScrollListener listener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) return;
        float contentHeight = getContentHeight() * getScale();
        if (contentHeight > 0 && contentHeight - (getHeight() + t) <= 1) {
            listener.onPageEnd2(l, t, oldl, oldt);
        } else if (t == 0) {
            listener.onPageStart(l, t, oldl, oldt);
        } else {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
