package com.valvozo.qqa.installer.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.http.ResponseData;
import com.valvozo.qqa.installer.service.InstallerApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** Invites a colleague, by phone number, into the company given by the extras companyId/companyName. */
public class InviteManActivity extends AppCompatActivity {
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_man);
        setTitle(getIntent().getStringExtra("companyName"));
        final EditText phoneView = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.btn_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite(phoneView.getText().toString().trim());
            }
        });
    }

    private void invite(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        InstallerApi api = AppApplication.getRemoteServiceFrom(this);
        if (api == null) {
            return;
        }
        disposable = api.inviteEmployee(SpHelper.getToken(), phone, "", getIntent().getStringExtra("companyId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData response) throws Exception {
                        if (response.isSuccess()) {
                            ToastUtils.show("邀请已发送");
                            finish();
                        } else {
                            ToastUtils.show(TextUtils.isEmpty(response.getMessage()) ? "邀请失败" : response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show("邀请失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
