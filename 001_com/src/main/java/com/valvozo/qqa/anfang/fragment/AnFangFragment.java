/*
 * Shows a tab with a function list on the left and a pager of equipment pages, both filled by a
 * FunctionLoader built in setupViews. A reload (refreshData) is triggered by login or quit
 * broadcasts, by IM message broadcasts whose packet ask is 59, by pulling the refresh header, and
 * on resume while needRefresh is set. Tapping a list entry, and each finished or failed load, goes
 * through selectItem, which maps the position via the loader to a pager page. Both receivers are
 * registered on the host activity in onCreate and unregistered from it in onDestroy, so they live
 * longer than the fragment's view.
 */
package com.valvozo.qqa.anfang.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.IconFont;
import com.valvozo.app.utils.PluginLauncher;
import com.valvozo.im.service.DataPacket;
import com.valvozo.qqa.anfang.adapter.EquipmentPagerAdapter;
import com.valvozo.qqa.anfang.adapter.FunctionAdapter;
import com.valvozo.qqa.anfang.adapter.OnItemClickListener;
import com.valvozo.qqa.anfang.alarm.FunctionLoader;
import com.valvozo.qqa.anfang.bean.AFFunctionBean;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.activity.LoginActivity;
import com.valvozo.qqa.installer.binding.MainTabBinding;

public class AnFangFragment extends AbsDisposableFragment implements
    OnItemClickListener<AFFunctionBean> {

  /**
   * Ignores a null intent or an empty action; login and quit both reload, and any exception thrown
   * by the reload is swallowed so the receiver never fails.
   */
  private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent == null) {
        return;
      }
      String action = intent.getAction();
      if (TextUtils.isEmpty(action)) {
        return;
      }
      try {
        switch (action) {
          case "LOGIN_SUCCESS":
            refreshData();
            break;
          case "QUIT_SUCCESS":
            refreshData();
            break;
        }
      } catch (Exception e) {
      }
    }
  };

  private BroadcastReceiver messageReceiver;

  /**
   * Starts true so the first onResume loads data; opening group management sets it again so
   * returning from that page reloads once.
   */
  private boolean needRefresh = true;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    IntentFilter filter = new IntentFilter();
    filter.addAction("LOGIN_SUCCESS");
    filter.addAction("QUIT_SUCCESS");
    getActivity().registerReceiver(stateReceiver, filter);

    // Parses the "data" extra as a DataPacket JSON string; only ask 59 reloads, every other ask
    // value is ignored.
    messageReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra("data");
        DataPacket packet = JSON.parseObject(data, new TypeReference<DataPacket>() {
        });
        int ask = packet.getAsk();
        switch (ask) {
          case 59:
            refreshData();
            break;
        }
      }
    };
    IntentFilter messageFilter = new IntentFilter();
    messageFilter.addAction("com.valvozo.im.intent.MESSAGE_RECEIVED");
    getActivity().registerReceiver(messageReceiver, messageFilter);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    getActivity().unregisterReceiver(stateReceiver);
    getActivity().unregisterReceiver(messageReceiver);
  }

  private FunctionLoader presenter;
  private MainTabBinding binding;
  private RefreshLayout refreshHelper;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.af_fragment_an_fang, container, false);
    setupViews(binding);
    return binding.getRoot();
  }

  private void setupViews(MainTabBinding binding) {
    binding.leftTabList.setLayoutManager(new LinearLayoutManager(getContext()));

    FunctionAdapter functionAdapter = new FunctionAdapter(this);
    binding.leftTabList.setAdapter(functionAdapter);

    EquipmentPagerAdapter pagerAdapter = new EquipmentPagerAdapter(getChildFragmentManager());
    binding.viewPager.setAdapter(pagerAdapter);

    // The loader gets both adapters and the binding, so loads fill the list and the pager; until
    // this runs refreshData skips the load, so broadcasts that arrive before the view exists do
    // nothing.
    presenter = new FunctionLoader(this, binding, functionAdapter, pagerAdapter);

    refreshHelper = binding.refreshLayout;
    binding.refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
      @Override
      public void onHeaderPulling(RefreshHeader refreshLayout, float percent, int offset, int height, int maxDragHeight) {
        // reload once the header has been pulled far enough
        if (percent >= 0.8) {
          refreshData();
        }
      }
    });

    binding.settingsButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The login flag in SpHelper decides between opening the management H5 page and the login
        // screen; only the logged-in branch marks the data for reload on return.
        if (SpHelper.getBoolean("isLogin")) {
          needRefresh = true;
          PluginLauncher.openH5(getContext(), "qqs-client/QqsEquipmentGroupManagement/index.html");
        } else {
          login();
        }
      }
    });
    binding.settingsButton.setText(IconFont.getIcon("icon-shezhi1"));
  }

  private void login() {
    LoginActivity.start(getContext());
  }

  /**
   * autoRefresh shows the header animation while load fetches; onLoadComplete or onLoadError stops
   * it, and each call is skipped while its object is still null.
   */
  private void refreshData() {
    if (refreshHelper != null) {
      refreshHelper.autoRefresh();
    }
    if (presenter != null) {
      presenter.load();
    }
  }

  @Override
  public void onLoadComplete() {
    if (refreshHelper != null) {
      refreshHelper.finishRefresh();
    }
    // Reapplies the stored selection so the pager stays on the chosen page after the adapters get
    // new data.
    selectItem(currentIndex);
  }

  @Override
  public void onLoadError() {
    if (refreshHelper != null) {
      refreshHelper.finishRefresh();
    }
    selectItem(currentIndex);
  }

  private int currentIndex;

  /**
   * Negative positions clamp to 0, e.g. -1 selects 0; with a loader present the stored index
   * becomes getColumnSpan(position) instead of the raw list position, and the pager moves there
   * with animation.
   */
  private synchronized void selectItem(int position) {
    if (position < 0) {
      position = 0;
    }
    currentIndex = position;
    if (presenter != null) {
      currentIndex = presenter.getColumnSpan(position);
    }
    if (binding != null) {
      binding.viewPager.setCurrentItem(currentIndex, true);
    }
  }

  @Override
  public void onItemClick(int position, AFFunctionBean item) {
    selectItem(position);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs the reload before clearing the flag, so later resumes skip it until something sets the
    // flag again.
    if (needRefresh) {
      refreshData();
      needRefresh = false;
    }
  }
}
