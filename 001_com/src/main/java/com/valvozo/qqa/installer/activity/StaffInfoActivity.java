package com.valvozo.qqa.installer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.valvozo.app.utils.ToastUtils;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.model.User;
import com.valvozo.qqa.installer.sync.OrgSync;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * A staff member's details, loaded from the server (OrgSync.loadUser, which also updates the local contact);
 * the result is RESULT_OK when the local contact changed, so the list reloads.
 */
public class StaffInfoActivity extends AppCompatActivity {
    private Disposable disposable;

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
        final TextView positionView = (TextView) findViewById(R.id.tv_position);
        phoneView.setText(getIntent().getStringExtra("phone"));
        disposable = OrgSync.loadUser(getIntent().getStringExtra("companyId"), getIntent().getStringExtra("phone"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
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
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
