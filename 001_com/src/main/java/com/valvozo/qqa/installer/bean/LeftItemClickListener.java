package com.valvozo.qqa.installer.bean;

import android.content.Intent;
import android.view.View;

import com.valvozo.app.utils.PluginLauncher;
import com.valvozo.im.models.Menu;
import com.valvozo.qqa.installer.activity.QRCodeActivity;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.service.RemoteCallService;

public class LeftItemClickListener implements android.view.View.OnClickListener {
  private Menu item;

  public LeftItemClickListener(Menu item) {
    this.item = item;
  }

  @Override public void onClick(View v) {
    if ("设备绑定".equals(item.getName())) {
      Intent intent =
          new Intent(v.getContext(), QRCodeActivity.class);
      intent.putExtra("service_action", RemoteCallService.SERVICE_ACTION);
      intent.putExtra("service_package", AppApplication.sInstance.getPackageName());
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
          | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
      v.getContext().startActivity(intent);
    } else {
      PluginLauncher.openH5(v.getContext(), AppApplication.getServerUrl() + item.getUrl());
    }
  }
}
