package com.valvozo.qqa.installer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.valvozo.qqa.installer.fragment.OrgFragment;
import com.valvozo.qqa.installer.model.Department;

/** The department browser of one company (OrgFragment); back goes up one department before it closes. */
public class OrgActivity extends AppCompatActivity implements OrgFragment.OnOrgActionListener {
    private OrgFragment fragment;

    public static Intent createIntent(Context context, String companyId, String companyName) {
        return createIntent(context, companyId, companyName, null);
    }

    public static Intent createIntent(Context context, String companyId, String companyName, Department department) {
        Intent intent = new Intent(context, OrgActivity.class);
        intent.putExtra("companyId", companyId);
        intent.putExtra("companyName", companyName);
        if (department != null) {
            intent.putExtra("department", JSON.toJSONString(department));
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("companyName"));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        fragment = new OrgFragment();
        Bundle args = new Bundle();
        args.putString("companyId", getIntent().getStringExtra("companyId"));
        args.putString("companyName", getIntent().getStringExtra("companyName"));
        args.putString("department", getIntent().getStringExtra("department"));
        args.putInt("staffState", getIntent().getIntExtra("staffState", 0));
        fragment.setArguments(args);
        fragment.setListener(this);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (fragment == null || !fragment.hasDepartment()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDepartmentSelected(Department department) {
        if (department != null) {
            setTitle(department.getName());
        }
    }

    @Override
    public void onCountChanged(int size) {
    }
}
