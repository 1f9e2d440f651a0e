package com.valvozo.qqa.anfang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.fastjson.JSON;
import com.valvozo.qqa.anfang.fragment.ShareFragment;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.model.OrgChoseValue;

import java.util.Collection;

/**
 * Hosts the share-target picker (ShareFragment) for the content a plugin shares (extras content, unEnable);
 * "确定" returns the chosen contacts and groups (JSON "data") with the content.
 */
public class ShareActivity extends AppCompatActivity implements ShareFragment.SelectionListener {
    private ShareFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.af_activity_share);
        fragment = (ShareFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putString("unEnable", getIntent().getStringExtra("unEnable"));
            args.putString("content", getIntent().getStringExtra("content"));
            fragment = new ShareFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
        fragment.setOnSelectListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, R.string.action_confirm).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            fragment.reload();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSelected(Collection<OrgChoseValue> result) {
        setResult(RESULT_OK, new Intent().putExtra("data", JSON.toJSONString(result))
                .putExtra("content", getIntent().getStringExtra("content")));
        finish();
    }
}
