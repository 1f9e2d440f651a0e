package com.valvozo.qqa.installer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.BaseActivity;

/**
 * 客服: 插件发来的 "kefu" 动作 (extra "data": {"name","phone"}), 没有时用已保存的服务经理; 可拨打电话
 */
public class KeFuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("客服");
        String name = SpHelper.getString("serviceName");
        String phone = SpHelper.getString("servicePhone");
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data) && data.trim().startsWith("{")) {
            JSONObject json = JSON.parseObject(data);
            if (!TextUtils.isEmpty(json.getString("phone"))) {
                name = json.getString("name");
                phone = json.getString("phone");
            }
        }
        ((TextView) findViewById(R.id.tvName)).setText(name);
        ((TextView) findViewById(R.id.tvMobile)).setText(phone);
        final String dial = phone;
        View call = findViewById(R.id.btn_confirm);
        call.setEnabled(!TextUtils.isEmpty(dial));
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dial)));
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ke_fu;
    }
}
