package com.valvozo.qqa.installer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.service.ImService;
import com.valvozo.qqa.anfang.adapter.WelcomeAdapter;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.core.BaseActivity;
import com.valvozo.qqa.installer.model.User;
import com.valvozo.qqa.installer.presenter.LoginPresenter;
import com.valvozo.qqa.installer.view.UserView;
import com.valvozo.qqa.installer.widget.DisclaimerDialog;

/**
 * 启动页/登录页：已登录直接进入主界面，否则输入账号密码登录
 */
public class LoginActivity extends BaseActivity implements UserView {
    /** 点击通知时的启动方式：已登录时把url/backUrl交给主界面 */
    public static final String AUTO_START_ACTION = "com.valvozo.qqa.customer.AUTO_START";

    static final String DISCLAIMER_AGREED = "disclaimer_agreed";

    LoginPresenter presenter;

    private EditText usernameView;
    private EditText passwordView;
    private CheckBox rememberView;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SpHelper.getBoolean("isLogin") && !SpHelper.getBoolean(DISCLAIMER_AGREED)) showWelcome();
        AppApplication.from(this).initServices();
        if (SpHelper.getBoolean("isLogin")) {
            openMain();
            return;
        }
        getComponent().injectLoginActivity(this);
        presenter.attachView(this);
        usernameView = (EditText) findViewById(R.id.et_username);
        passwordView = (EditText) findViewById(R.id.et_password);
        rememberView = (CheckBox) findViewById(R.id.cb_remember);
        usernameView.setText(SpHelper.getUsername());
        if (SpHelper.getBoolean("remember_password")) {
            rememberView.setChecked(true);
            passwordView.setText(SpHelper.getString("password"));
        }
        findViewById(R.id.btn_login).setOnClickListener(v -> presenter.login(
                usernameView.getText().toString().trim(), passwordView.getText().toString(),
                SpHelper.getDeviceId(this), SpHelper.getAppVersion()));
    }

    /** 首次启动：欢迎页（点击翻页，最后一页或返回键结束），随后是免责声明，同意后不再显示 */
    private void showWelcome() {
        final Dialog welcome = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        final RecyclerView pages = new RecyclerView(this);
        pages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(pages);
        pages.setAdapter(new WelcomeAdapter() {
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.itemView.setOnClickListener(v -> {
                    if (position + 1 < getItemCount()) pages.smoothScrollToPosition(position + 1);
                    else welcome.dismiss();
                });
            }
        });
        welcome.setContentView(pages);
        welcome.setOnDismissListener(d -> new DisclaimerDialog(this, () -> SpHelper.putBoolean(DISCLAIMER_AGREED, true)).show());
        welcome.show();
    }

    @Override
    public void showUser(User user) {
        hideLoading(0L);
        SpHelper.putBoolean("isLogin", true);
        SpHelper.putString("companyId", user.getCompanyId() == null ? "" : user.getCompanyId());
        SpHelper.putString("companyName", user.getCompanyName() == null ? "" : user.getCompanyName());
        SpHelper.putBoolean("remember_password", rememberView.isChecked());
        SpHelper.putString("password", rememberView.isChecked() ? passwordView.getText().toString() : "");
        startService(new Intent(this, ImService.class));
        Intent loginSuccess = new Intent("LOGIN_SUCCESS");
        loginSuccess.setPackage(getPackageName());
        sendBroadcast(loginSuccess);
        openMain();
    }

    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        if (AUTO_START_ACTION.equals(getIntent().getAction())) {
            intent.putExtra("url", getIntent().getStringExtra("url"));
            intent.putExtra("backUrl", getIntent().getStringExtra("backUrl"));
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
