package com.valvozo.qqa.anfang.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

/** Tells the user the session has ended (forced logout, ask 1) and goes back to the login screen. */
public class LogOutDialogActivity extends AppCompatActivity {

    public static void showDialog(Context context, String message) {
        Intent intent = new Intent(context, LogOutDialogActivity.class);
        intent.putExtra("message", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra("message");
        new AlertDialog.Builder(this)
                .setTitle("下线通知")
                .setMessage(TextUtils.isEmpty(message) ? "您的账号已在其他设备登录，请重新登录" : message)
                .setCancelable(false)
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent login = getPackageManager().getLaunchIntentForPackage(getPackageName());
                        if (login != null) {
                            login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(login);
                        }
                        finish();
                    }
                })
                .show();
    }
}
