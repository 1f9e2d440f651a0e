package com.valvozo.qqa.installer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.model.Versions;
import com.valvozo.qqa.installer.widget.PluginUpdatePresenter;

/**
 * 插件未安装时的提示：确认后下载安装插件，装好后启动原来要打开的插件页面
 */
public class DialogActivity extends Activity {

    public static void start(Versions versions, Intent intent) {
        Context context = AppApplication.getAppContext();
        Intent i = new Intent(context, DialogActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (versions != null) {
            i.putExtra("versions", JSON.toJSONString(versions));
        }
        i.putExtra("intent", intent);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra("versions");
        Versions versions = json == null ? null : JSON.parseObject(json, Versions.class);
        if (versions == null) {
            Toast.makeText(this, "没有配置插件", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        Intent target = getIntent().getParcelableExtra("intent");
        PluginUpdatePresenter presenter = new PluginUpdatePresenter(this, target);
        presenter.setFinishListener(this::finish);
        presenter.showConfirmDialog(versions);
    }
}
