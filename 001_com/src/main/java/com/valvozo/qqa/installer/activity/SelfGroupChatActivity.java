package com.valvozo.qqa.installer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.fragment.GroupChatListFragment;

/** "My group chats": the group chats the user saved, in GroupChatListFragment. */
public class SelfGroupChatActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SelfGroupChatActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_group_chat);
        setTitle("我的群聊");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new GroupChatListFragment())
                    .commit();
        }
    }
}
