/*
 * Base for the app's activities. onCreate builds a per-activity Dagger component from the
 * application's AppComponent, sets the layout the subclass names, and wires the toolbar and the
 * custom title view. It implements the BaseView callbacks with toasts, a wait message and a return
 * to login when the session expires. hideLoading(delay) hides the loading view later through a
 * handler, and onDestroy clears any pending hide.
 */
package com.valvozo.qqa.installer.core;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;

import com.valvozo.im.base.BaseAppCompatActivity;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.activity.LoginActivity;
import com.valvozo.qqa.installer.component.ActivityComponent;
import com.valvozo.qqa.installer.component.DaggerActivityComponent;
import com.valvozo.qqa.installer.module.ActivityModule;

public abstract class BaseActivity extends BaseAppCompatActivity implements BaseView {
    private ActivityComponent component;
    protected Toolbar toolbar;

    private TextView titleView;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application to be AppApplication, whose onCreate must already have
        // built the AppComponent.
        component = DaggerActivityComponent.builder().setActivityModule(new ActivityModule(this)).setAppComponent(((AppApplication) getApplication()).getAppComponent()).build();
        int resId = getLayoutResId();
        // A subclass returning -1 gets no content view here and must set its own; toolbar and
        // status bar setup are skipped as well.
        if (resId != -1) {
            setContentView(resId);
            initToolbar();
        }
    }

    public ActivityComponent getComponent() {
        return component;
    }

    /**
     * 显示“请稍后...”加载提示
     */
    @Override
    public void showLoading() {
        showLoadingMessage("请稍后...");
    }

    @Override
    public void hideLoading(long delay) {
        // Posts delayedAction, which calls the no-argument hideLoading; a delay of 500 hides the
        // loading view half a second later. Each call posts one more run.
        handler.postDelayed(delayedAction, delay);
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }


    /**
     * 显示错误信息
     */
    @Override
    public void showError(String message) {
        // A null message falls back to the generic error string.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.some_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示错误信息
     *
     * @param resId resource id of the string resource to be displayed
     */
    @Override
    public void showError(@StringRes int resId) {
        showError(getString(resId));
    }

    public void showMessage2(String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.some_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提示过期重新登录
     */
    @Override
    public void onSessionExpired() {
        // Opens login and finishes this activity, so going back does not return to it.
        LoginActivity.start(this);
        finish();
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Hides the loading view and removes any pending delayed hide before the superclass tears
        // down, so delayedAction cannot run after destroy.
        hideLoading();
        handler.removeCallbacks(delayedAction);

        super.onDestroy();
    }

    protected abstract int getLayoutResId();

    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Without a toolbar in the layout, titleView stays null and both title setters do nothing.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(isHomeUpEnabled());
            }
            titleView = (TextView) findViewById(R.id.title);
        }
        // Runs whether or not a toolbar was found.
        initStatusBar();
    }

    @Override
    public final void setTitle(@StringRes int resId) {
        // The text goes into the custom title view and the action bar's own title is blanked, so
        // the title is not shown twice; a resId of -1 is ignored.
        if (titleView != null && resId != -1) {
            titleView.setText(resId);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle("");
            }
        }
    }

    public final void setTitleText(String title) {
        if (titleView != null) {
            // A null title becomes empty text.
            titleView.setText(title == null ? "" : title);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle("");
            }
        }
    }

    /**
     * Created with the activity on the main thread, so delayed hides run on the UI thread.
     */
    Handler handler = new Handler();
    Runnable delayedAction = new Runnable() {
        @Override
        public void run() {
            hideLoading();
        }
    };

    public final void setToolbarBackground(@DrawableRes int id) {
        if (toolbar != null) {
            toolbar.setBackgroundResource(id);
        }
    }
}
