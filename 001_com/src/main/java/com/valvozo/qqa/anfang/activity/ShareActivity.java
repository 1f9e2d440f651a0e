package com.valvozo.qqa.anfang.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valvozo.qqa.anfang.fragment.ShareFragment;
import com.valvozo.qqa.customer.R;

/** Hosts the share-target picker (ShareFragment) for the content a plugin shares (extras content, unEnable). */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.af_activity_share);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("unEnable", getIntent().getStringExtra("unEnable"));
            args.putString("content", getIntent().getStringExtra("content"));
            ShareFragment fragment = new ShareFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
