package com.valvozo.qqa.installer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.valvozo.app.utils.PluginLauncher;
import com.valvozo.im.models.ImMessageBean;
import com.valvozo.im.models.ImMessageContentBean;
import com.valvozo.im.models.ImTopicBean;
import com.valvozo.qqa.installer.R;

/** A work (notice) topic, type 3: its messages as cards without an input; a card opens its page. */
public class WorkMenuPanelActivity extends ChatActivity {

    public static void start(Context context, String topicJson) {
        ImTopicBean topic = JSON.parseObject(topicJson, ImTopicBean.class);
        Intent intent = new Intent(context, WorkMenuPanelActivity.class);
        intent.putExtra("topicId", topic.getTopicId());
        intent.putExtra("name", topic.getName());
        intent.putExtra("type", topic.getType());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.layout_input).setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(ImMessageBean message) {
        ImMessageContentBean content = message.getContentBean();
        if (content == null && message.getContent() != null && message.getContent().startsWith("{")) {
            content = JSON.parseObject(message.getContent(), ImMessageContentBean.class);
        }
        if (content != null && !TextUtils.isEmpty(content.getUrl())) {
            PluginLauncher.openH5(this, content.getUrl());
        }
    }
}
