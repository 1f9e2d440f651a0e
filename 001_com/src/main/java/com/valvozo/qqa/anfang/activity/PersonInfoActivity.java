package com.valvozo.qqa.anfang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.AvatarTransformation;
import com.valvozo.app.utils.CommonUtils;
import com.valvozo.im.service.ImService;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.activity.LoginActivity;
import com.valvozo.qqa.installer.activity.NoticeSettingsActivity;
import com.valvozo.qqa.installer.activity.UpdateNameActivity;
import com.valvozo.qqa.installer.activity.UpdatePhotoActivity;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.core.BaseActivity;
import com.valvozo.qqa.installer.presenter.LogoutPresenter;
import com.valvozo.qqa.installer.service.LocationService;
import com.valvozo.qqa.installer.sync.MessageRetrier;
import com.valvozo.qqa.installer.view.StateView;
import com.valvozo.qqa.v3.RealNameActivity;

/**
 * 个人信息: 头像、名称、实名 (各自的修改页), 退出登录 (LogoutPresenter)
 */
public class PersonInfoActivity extends BaseActivity implements StateView {

    LogoutPresenter presenter;
    private ImageView ivPhoto;
    private TextView tvName;
    private TextView tvMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("个人信息");
        AppApplication.sInstance.getAppComponent().injectPersonInfo(this);
        presenter.attachView(this);
        ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
        tvName = (TextView) findViewById(R.id.tvName);
        tvMobile = (TextView) findViewById(R.id.tvMobile);
        findViewById(R.id.rlPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PersonInfoActivity.this, UpdatePhotoActivity.class), 1);
            }
        });
        findViewById(R.id.rlName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PersonInfoActivity.this, UpdateNameActivity.class), 2);
            }
        });
        findViewById(R.id.rlRealName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PersonInfoActivity.this, RealNameActivity.class), 2);
            }
        });
        findViewById(R.id.tvNoticeSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonInfoActivity.this, NoticeSettingsActivity.class));
            }
        });
        findViewById(R.id.btnLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.logout();
            }
        });
        refresh();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    private void refresh() {
        tvName.setText(SpHelper.getString("nickname"));
        tvMobile.setText(SpHelper.getUsername());
        String face = SpHelper.getString("face");
        if (TextUtils.isEmpty(face)) {
            ivPhoto.setImageResource(R.mipmap.ic_photo);
        } else {
            Glide.with(this).load(AppApplication.resolveUrl(face))
                    .apply(new RequestOptions().transform(new AvatarTransformation(this)).error(R.mipmap.ic_photo))
                    .into(ivPhoto);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 || resultCode == 2) {
            refresh();
            // 通知 "我的" 页刷新
            setResult(1);
        }
    }

    /** 退出请求已发出 */
    @Override
    public void showErrorState() {
    }

    /** 服务器已退出登录: 清除会话, 广播 QUIT_SUCCESS, 回到登录页 */
    @Override
    public void showEmptyState() {
        MessageRetrier.stop();
        if (!SpHelper.getBoolean("remember_password")) {
            SpHelper.putString("username", "");
            SpHelper.putString("password", "");
        }
        SpHelper.putString("companyId", "");
        SpHelper.putString("token", "");
        SpHelper.putString("userId", "");
        SpHelper.putBoolean("isLogin", false);
        CommonUtils.clear();
        stopService(new Intent(this, LocationService.class));
        ImService.stop(this);

        Intent quitIntent = new Intent("QUIT_SUCCESS");
        quitIntent.setPackage(getPackageName());
        sendBroadcast(quitIntent);

        LoginActivity.start(this);
        finish();
    }
}
