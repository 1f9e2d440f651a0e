package com.valvozo.qqa.installer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.model.User;
import com.valvozo.qqa.installer.sync.OrgSync;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * A staff member's details, loaded from the server (OrgSync.loadUser, which also updates the local contact);
 * the result is RESULT_OK when the local contact changed, so the list reloads.
 * A tap on the position picks another one (PositionChoseActivity) and saves it.
 */
public class StaffInfoActivity extends AppCompatActivity {
    private Disposable disposable;
    private User user;
    private TextView positionView;

    public static Intent createIntent(Context context, String phone, String companyId) {
        Intent intent = new Intent(context, StaffInfoActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("companyId", companyId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_info);
        setTitle("员工信息");
        final TextView nameView = (TextView) findViewById(R.id.tv_name);
        final TextView phoneView = (TextView) findViewById(R.id.tv_phone);
        positionView = (TextView) findViewById(R.id.tv_position);
        positionView.setOnClickListener(v -> {
            if (user != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("userData", user);
                startActivityForResult(new Intent(this, PositionChoseActivity.class).putExtra("bundle", bundle)
                        .putExtra("companyId", getIntent().getStringExtra("companyId")), 1);
            }
        });
        phoneView.setText(getIntent().getStringExtra("phone"));
        disposable = OrgSync.loadUser(getIntent().getStringExtra("companyId"), getIntent().getStringExtra("phone"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        StaffInfoActivity.this.user = user;
                        nameView.setText(user.getName());
                        phoneView.setText(user.getPhone());
                        positionView.setText(user.getPositionName());
                        if (user.getUpdateState() > 0) {
                            setResult(RESULT_OK);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show("获取员工信息失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1 || resultCode != RESULT_FIRST_USER || data == null || user == null) {
            return;
        }
        final String positionName = data.getStringExtra("positionName");
        disposable = AppApplication.getRemoteServiceFrom(this)
                .saveUserInfo(SpHelper.getToken(), user.getId(), user.getName(), data.getIntExtra("positionId", 0),
                        user.getIsHide(), getIntent().getStringExtra("companyId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        positionView.setText(positionName);
                        setResult(RESULT_OK);
                    } else {
                        ToastUtils.show(response.getMessage());
                    }
                }, throwable -> ToastUtils.show("修改失败"));
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
