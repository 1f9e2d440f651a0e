package com.valvozo.qqa.installer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.fastjson.JSON;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.qqa.installer.fragment.OrgChoseFragment;
import com.valvozo.qqa.installer.model.OrgChoseValue;
import com.valvozo.qqa.installer.service.RemoteCallService;

import java.util.Collection;

/**
 * The contact/department picker a plugin opens (org/chose, choseStaff): "确定" hands the chosen values, as a JSON
 * array, to the plugin's callback (callId/callBack) through RemoteCallService.
 */
public class OrgChoseActivity extends AppCompatActivity implements OrgChoseFragment.OnValuesSelectedListener {
    private OrgChoseFragment fragment;

    public static Intent newIntent(Context context, boolean single, boolean department) {
        Intent intent = new Intent(context, OrgChoseActivity.class);
        intent.putExtra("isSingle", single);
        intent.putExtra("isChoseDepartment", department);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setTitle(TextUtils.isEmpty(title) ? (intent.getBooleanExtra("isChoseDepartment", false) ? "选择部门" : "选择成员") : title);
        fragment = new OrgChoseFragment();
        Bundle args = new Bundle();
        args.putBoolean("isChoseDepartment", intent.getBooleanExtra("isChoseDepartment", false));
        args.putBoolean("isSingle", intent.getBooleanExtra("isSingle", false));
        args.putString("chose", intent.getStringExtra("chose"));
        args.putString("unEnable", intent.getStringExtra("unEnable"));
        args.putString("companyName", SpHelper.getString("companyName"));
        fragment.setArguments(args);
        fragment.setListener(this);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, "确定").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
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
    public void onBackPressed() {
        if (fragment == null || !fragment.hasDepartment()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onValuesSelected(Collection<OrgChoseValue> values) {
        Intent result = new Intent(RemoteCallService.SERVICE_ACTION);
        result.setPackage(getPackageName());
        result.putExtra("id", getIntent().getStringExtra("callId"));
        result.putExtra("action", "h5CallBack");
        result.putExtra("method", getIntent().getStringExtra("callBack"));
        result.putExtra("data", JSON.toJSONString(values));
        sendBroadcast(result);
        setResult(RESULT_OK, new Intent().putExtra("data", JSON.toJSONString(values)));
        finish();
    }
}
