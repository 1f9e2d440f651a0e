package com.valvozo.qqa.installer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.service.ImService;

public class OnBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!SpHelper.getLoginAccount().isEmpty()){
            context.startService(new Intent(context,ImService.class));
        }
    }
}
