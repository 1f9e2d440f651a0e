/*
 * Screen for setting the user's real name. On confirm, a non-empty name goes to
 * updateUserNameAndPhone on an io thread, along with the stored token and the stored phone. On
 * success, the returned user's face and name are saved under "face" and "nickname", result code 2
 * is set and the screen closes. Otherwise the server message or a fallback toast appears. The
 * loading indicator is hidden on every outcome after it is shown.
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
import com.valvozo.qqa.installer.model.User;
import com.valvozo.qqa.installer.service.InstallerApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 真实姓名
 */
public class RealNameActivity extends BaseActivity {
    @BindView(R.id.et_real_name)
    EditText et_real_name;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_real_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("真实姓名");
        // Binding must come before setupViews, which sets the listener on the bound button.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews(){
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRealName();
            }
        });
    }

    private void submitRealName() {
        // realName is final so the anonymous callbacks can capture it; nothing is stored locally
        // until the server replies.
        final String realName = et_real_name.getText().toString();
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.show("请输入真实姓名");
            return;
        }
        showLoadingMessage("正在设置中,请稍后...");
        final InstallerApi api = AppApplication.getRemoteServiceFrom(RealNameActivity.this);
        // A null service skips the request and shows a toast after hiding the loading indicator.
        if (api != null) {
            addDisposable(Observable
                    .just(api)
                    .flatMap(new Function<InstallerApi, ObservableSource<ResponseData<User>>>() {
                        @Override
                        public ObservableSource<ResponseData<User>> apply(@NonNull InstallerApi installerApi) throws Exception {
                            // The phone is read from SpHelper, not from this screen, so only the
                            // name comes from user input.
                            return installerApi.updateUserNameAndPhone(SpHelper.getToken(),realName,SpHelper.getPhone());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseData<User>>() {
                        @Override
                        public void accept(@NonNull ResponseData<User> data) throws Exception {
                            hideLoading();
                            if (data != null && data.isSuccess()) {
                                // A successful response must carry a user object, since getObj()
                                // is used directly. The stored nickname is the server's returned
                                // name, not the typed text.
                                SpHelper.putString("face", data.getObj().getFace());
                                SpHelper.putString("nickname", data.getObj().getName());
                                // Result code 2 is set before finish(), so the launching screen
                                // receives it.
                                setResult(2);
                                finish();
                            } else if (!TextUtils.isEmpty(data.getMessage())) {
                                ToastUtils.show(data.getMessage());
                            } else {
                                ToastUtils.show("设置失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Request errors only hide the loading indicator; the screen stays open
                        // with the typed name.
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
