package com.valvozo.qqa.installer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvozo.app.utils.PluginLauncher;
import com.valvozo.qqa.anfang.fragment.AnFangFragment;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.BaseActivity;
import com.valvozo.qqa.installer.fragment.CompanyFragment;
import com.valvozo.qqa.installer.fragment.LeftFragment;
import com.valvozo.qqa.installer.fragment.MeFragment;
import com.valvozo.qqa.installer.fragment.MessageFragment;
import com.valvozo.qqa.installer.fragment.Refreshable;
import com.valvozo.qqa.installer.fragment.TabPage;
import com.valvozo.qqa.installer.fragment.WorkPlatformFragment;
import com.valvozo.qqa.installer.model.TabData;
import com.valvozo.qqs.installer.event.MessageCountEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部选项卡（消息、工作台、通讯录、安防、我的）和左侧抽屉菜单
 */
public class MainActivity extends BaseActivity {
    private final List<TabData> tabs = new ArrayList<>();
    private int current = -1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabs.add(new TabData("消息", -1, -1, new MessageFragment(), -1, -1) {});
        final WorkPlatformFragment work = WorkPlatformFragment.newInstance(false);
        tabs.add(new TabData("工作台", android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_manage, work, -1, -1) {
            @Override
            public void OnIvRightClick(View view) {
                work.edit();
            }

            @Override
            public void OnIvRightClick2(View view) {
                startActivity(new Intent(MainActivity.this, FunctionSettingsActivity.class));
            }
        });
        tabs.add(new TabData("通讯录", -1, -1, new CompanyFragment(), -1, -1) {});
        tabs.add(new TabData("安防", -1, -1, new AnFangFragment(), -1, -1) {});
        tabs.add(new TabData("我的", -1, -1, new MeFragment(), -1, -1) {});
        LinearLayout tabBar = (LinearLayout) findViewById(R.id.tab_bar);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TabData tab = tabs.get(i);
            tabBar.addView(tab.getTabView(), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tab.getTabView().setOnClickListener(v -> selectTab(index));
            transaction.add(R.id.main_container, tab.getFragment()).hide(tab.getFragment());
        }
        transaction.replace(R.id.left_container, new LeftFragment()).commitNow();
        selectTab(0);
        EventBus.getDefault().register(this);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
            PluginLauncher.openH5(this, url);
        }
    }

    public void selectTab(int index) {
        if (index == current) {
            Fragment fragment = tabs.get(index).getFragment();
            if (fragment instanceof Refreshable) {
                ((Refreshable) fragment).reload();
            }
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            Fragment old = tabs.get(current).getFragment();
            transaction.hide(old);
            tabs.get(current).setChecked(false);
            if (old instanceof TabPage) {
                ((TabPage) old).onTabHidden();
            }
        }
        current = index;
        Fragment fragment = tabs.get(index).getFragment();
        transaction.show(fragment).commitNow();
        final TabData tab = tabs.get(index);
        tab.setChecked(true);
        ((TextView) findViewById(R.id.tv_tab_title)).setText(tab.getTitle());
        showTitleIcon((ImageView) findViewById(R.id.iv_tab_right), tab.getTitleRightImg(), v -> tab.OnIvRightClick(v));
        showTitleIcon((ImageView) findViewById(R.id.iv_tab_right2), tab.getTitleRightImg2(), v -> tab.OnIvRightClick2(v));
        if (fragment instanceof TabPage) {
            ((TabPage) fragment).onTabShown();
        }
    }

    /** The tab's title-bar icon (-1: none) and its click */
    private void showTitleIcon(ImageView icon, int resId, View.OnClickListener listener) {
        icon.setVisibility(resId == -1 ? View.GONE : View.VISIBLE);
        icon.setImageResource(resId == -1 ? 0 : resId);
        icon.setOnClickListener(listener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageCount(MessageCountEvent event) {
        tabs.get(0).setBadge(event.getCount());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
