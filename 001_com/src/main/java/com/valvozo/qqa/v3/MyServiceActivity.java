/*
 * Screen for editing a customer-service contact's name and phone. Both fields start from SpHelper
 * keys "serviceName" and "servicePhone". On confirm, both must be non-empty. The values are then
 * sent with the stored token through saveCustomerService on an io thread. On success they are
 * written back under the same keys, result code 1 is set and the screen closes; otherwise the
 * server message or a fallback toast appears. Every path after showLoadingMessage hides the
 * loading indicator.
 */
package com.valvozo.qqa.v3;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.core.BaseActivity;
import com.valvozo.qqa.installer.http.ResponseData;
import com.valvozo.qqa.installer.service.InstallerApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的客服
 */
public class MyServiceActivity extends BaseActivity {
    @BindView(R.id.et_service_name)
    EditText et_service_name;
    @BindView(R.id.et_service_phone)
    EditText et_service_phone;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我的客服");
        // Binding must come before setupViews, which uses the bound fields. ButterKnife fills them
        // through MyServiceActivity_ViewBinding.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews(){
        et_service_name.setText(SpHelper.getString("serviceName"));
        et_service_phone.setText(SpHelper.getString("servicePhone"));

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveService();
            }
        });
    }

    private void saveService() {
        // name and phone are final so the anonymous callbacks can capture them. They reach
        // SpHelper only after the server accepts them.
        final String name = et_service_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入客服姓名");
            return;
        }
        final String phone = et_service_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入客服电话");
            return;
        }
        showLoadingMessage("正在设置中,请稍后...");
        // When no service is available, no request is made and a toast is shown instead.
        final InstallerApi api = AppApplication.getRemoteServiceFrom(MyServiceActivity.this);
        if (api != null) {
            // With subscribeOn(Schedulers.io()), the flatMap body runs on an io thread, so the
            // saveCustomerService call is made off the main thread. Results come back on the main
            // thread for the UI work.
            addDisposable(Observable
                    .just(api)
                    .flatMap(new Function<InstallerApi, ObservableSource<ResponseData<String>>>() {
                        @Override
                        public ObservableSource<ResponseData<String>> apply(@NonNull InstallerApi installerApi) throws Exception {
                            return installerApi.saveCustomerService(SpHelper.getToken(),name,phone);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseData<String>>() {
                        @Override
                        public void accept(@NonNull ResponseData<String> data) throws Exception {
                            hideLoading();
                            if (data != null && data.isSuccess()) {
                                SpHelper.putString("serviceName", name);
                                SpHelper.putString("servicePhone", phone);
                                // Result code 1 is set before finish(), so the launching screen
                                // receives it.
                                setResult(1);
                                finish();
                            } else if (!TextUtils.isEmpty(data.getMessage())) {
                                ToastUtils.show(data.getMessage());
                            } else {
                                ToastUtils.show("设置失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // A failed request only hides the loading indicator; no message is shown
                        // and the screen stays open.
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            hideLoading();
                        }
                    }));
        } else {
            hideLoading();
            Toast.makeText(this, "api service is null", Toast.LENGTH_SHORT).show();
        }
    }
}
