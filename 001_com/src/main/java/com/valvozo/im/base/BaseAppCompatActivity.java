/*
 * Base activity that adds shared screen behaviour: tinting the status bar from a colour resource,
 * one reusable loading dialog, mapping the toolbar home item to the back action, and a lazily
 * created CompositeDisposable that is cleared in onDestroy, so Rx subscriptions added through
 * addDisposable do not outlive the screen.
 */
package com.valvozo.im.base;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.Window;

import com.valvozo.im.R;
import com.valvozo.im.base.dialog.ProgressDialogHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseAppCompatActivity extends AppCompatActivity {
    public void initStatusBar() {
        setStatusBarColor(R.color.colorPrimaryDark);
    }

    /**
     * A value of -1 means no colour and leaves the bar untouched. The icon style is adjusted only
     * for colours with non-zero alpha, and the bar itself is tinted only on API 21 and later. Any
     * exception, such as an unknown resource id, is printed and swallowed, so styling never stops
     * the activity.
     */
    public void setStatusBarColor(@ColorRes int color) {
        if (color == -1) {
            return;
        }
        try {
            int colorRes = getResources().getColor(color);
            if (Color.alpha(colorRes) != 0) {
                // pick dark or light status bar icons depending on the colour
                if (com.statusbar.color.util.ColorDistance.distance(com.statusbar.color.util.ColorDistance.fromColor(colorRes), com.statusbar.color.util.ColorDistance.Preset.REFERENCE) <= 8.0D) {
                    com.statusbar.color.util.StatusBarFont.applyNear(this);
                } else {
                    com.statusbar.color.util.StatusBarFont.applyFar(this);
                }
            }
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(Integer.MIN_VALUE);
                window.setStatusBarColor(colorRes);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Created on first use and then reused, so repeated calls update one dialog instead of
     * stacking new ones.
     */
    private ProgressDialogHelper loadingDialog;

    public void showLoadingMessage(String message) {
        showLoading(message, null);
    }

    public void showLoading(String message, DialogInterface.OnCancelListener cancelListener) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialogHelper(this);
        }
        // Set on every call, so showLoadingMessage, which passes null, clears a listener left by
        // an earlier call.
        loadingDialog.setOnCancelListener(cancelListener);
        loadingDialog.showMessage(message);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Subclasses that return false from isHomeUpEnabled let the home item fall through to the
        // default handling.
        if (isHomeUpEnabled() && item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private CompositeDisposable disposables;

    public final void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    public final void addDisposable(Disposable disposable) {
        if (disposables == null) {
            synchronized (CompositeDisposable.class) {
                if (disposables == null) {
                    disposables = new CompositeDisposable();
                }
            }
        }
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearDisposables();
    }

    protected boolean isHomeUpEnabled() {
        return true;
    }
}
