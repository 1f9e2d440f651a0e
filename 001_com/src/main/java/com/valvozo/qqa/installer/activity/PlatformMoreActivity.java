package com.valvozo.qqa.installer.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvozo.im.models.Menu;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.adapter.MenuListAdapter;
import com.valvozo.qqa.installer.core.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多应用: 工作台上未在主页显示的菜单 (extra "data"), 点击打开菜单页面
 */
public class PlatformMoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("更多应用");
        List<Menu> menus = getIntent().getParcelableArrayListExtra("data");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MenuListAdapter(false, menus == null ? new ArrayList<Menu>() : menus));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_platform_more;
    }
}
