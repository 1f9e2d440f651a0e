package com.valvozo.qqa.installer.receiver;

import android.content.Context;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * 魅族推送
 */
public class FlyMePushReceiver extends MzPushMessageReceiver {
    // 接收服务器推送的透传消息
    @Override
    public void onMessage(Context context, String s) {
    }

    // 注册回调
    @Override
    public void onRegister(Context context, String s) {
    }

    // 调用PushManager.register(context)方法后，会在此回调注册状态
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {

    }

    // 反注册回调
    @Override
    public void onUnRegister(Context context, boolean b) {
    }

    // 调用PushManager.unRegister(context)方法后，会在此回调反注册状态 @param unRegisterStatus 反注册状态
    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    // 推送开关状态回调
    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    // 接收设置或取消订阅Tags的回调
    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    // 接收设置或取消订阅Alias的回调
    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }
}
