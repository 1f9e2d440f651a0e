/*
 * Shows the user's menus in a RecyclerView, either as a viewing list or, when created with
 * editMode, as a list that can be reordered by touch. Menus passed to showMenuList or
 * appendMenuList are first split by homeDisplay into menuGroups by groupMenus. refreshDisplayList
 * then rebuilds displayMenus, the one list instance shared with the adapter and the touch
 * callback. Broadcast receivers registered in onCreate react to login changes and pushed packets,
 * and EventBus subscriptions made in onViewCreated react to company and menu events; each path
 * ends in reload() or presenter.refresh(). The receivers are released in onDestroy and EventBus in
 * onDestroyView.
 */
package com.valvozo.qqa.installer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.models.Menu;
import com.valvozo.im.service.DataPacket;
import com.valvozo.qqa.anfang.callback.MenuTouchCallback;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.activity.LoginActivity;
import com.valvozo.qqa.installer.activity.WorkPlaEditActivity;
import com.valvozo.qqa.installer.adapter.MenuListAdapter;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.presenter.PlatformPresenter;
import com.valvozo.qqa.installer.view.MenuListView;
import com.valvozo.qqs.installer.event.CompanyChangeEvent;
import com.valvozo.qqs.installer.event.PlatformMenuEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkPlatformFragment extends Fragment implements Refreshable, MenuListView {


    private static final String logTag = "WorkPlatformFragment";
    /**
     * Last full menu list received, or null until one arrives. edit() hands a copy of it to the
     * edit screen, and updateLoginState redisplays it in edit mode.
     */
    private List<Menu> menus;

    /**
     * 接收菜单变化的推送消息
     */
    private BroadcastReceiver packetReceiver;

    private MenuListAdapter adapter;
    /**
     * Rows shown by the adapter, which may include a null separator. It is cleared and refilled in
     * place, never reassigned, because onViewCreated hands this same instance to MenuListAdapter
     * and MenuTouchCallback.
     */
    private List<Menu> displayMenus = new ArrayList<>();

    /**
     * Keyed by String.valueOf(homeDisplay). As a TreeMap it iterates keys in string order, so "0",
     * "1", "2" come out in that sequence, and "10" comes before "2".
     */
    private Map<String, List<Menu>> menuGroups = new TreeMap<>();
    private RecyclerView recyclerView;

    /**
     * 编辑模式/查看模式
     *
     */
    private Boolean editMode = false;

    /**
     * Package-private so the members injector can assign it during injection in onViewCreated; it
     * is null before that call.
     */
    PlatformPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout loginLayout;
    private Button loginButton;
    /**
     * 判断用户的登陆状态 改变界面的相关显示
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent==null) return;
            // LOGIN_SUCCESS updates the visible state and reloads the menus, while QUIT_SUCCESS
            // only switches the view.
            switch (intent.getAction()){
                case "LOGIN_SUCCESS":
                    updateLoginState();
                    reload();
                    break;
                case "QUIT_SUCCESS":
                    updateLoginState();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 监听接收菜单变化
        packetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String sPacket = intent.getStringExtra("data");
                // The packet JSON arrives in the "data" extra and is parsed into a DataPacket
                // before its ask value is checked.
                DataPacket packet = JSON.parseObject(sPacket, new TypeReference<DataPacket>() {
                });
                int ask = packet.getAsk();
                if (ask == 59) {
                    Log.d(logTag, "功能菜单改变");

                    // Refreshes only when the push is newer than the stored menu update time, or
                    // carries no time at all. With a stored time of 1000, a packet time of 1500
                    // calls presenter.refresh() and a packet time of 800 is ignored.
                    Long homeMenuUpdateTime = SpHelper.getMenuUpdateTime();
                    Long messageTime = packet.getTime();
                    if (messageTime == null || homeMenuUpdateTime < messageTime) {
                        // 刷新菜单
                        presenter.refresh();
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valvozo.im.intent.MESSAGE_RECEIVED");
        // Both receivers are registered on the host activity and live from onCreate to onDestroy,
        // longer than the fragment's view.
        getActivity().registerReceiver(packetReceiver, filter);

        // 登录状态切换的时候重载数据
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("LOGIN_SUCCESS");
        filter2.addAction("QUIT_SUCCESS");
        getActivity().registerReceiver(loginReceiver, filter2);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Read here, before onViewCreated builds the adapter, touch helper and refresh layout
            // that all depend on it.
            editMode = args.getBoolean("editMode");
        }
        return inflater.inflate(R.layout.fragment_work_platform, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL_LIST));
        // The adapter has to exist before updateLoginState runs, because its edit-mode branch
        // notifies the adapter.
        adapter = new MenuListAdapter(editMode, displayMenus);
        recyclerView.setAdapter(adapter);

        // Injection must come before attachView and updateLoginState, since both use presenter.
        AppApplication.sInstance.getAppComponent().injectWorkPlatformFragment(this);
        presenter.attachView(this);


        // 根据用户的登录状态设置首页的显示内容
        /**未登录布局*/
        loginLayout = (LinearLayout) view.findViewById(R.id.ll_goLogin);
        /**跳转到登录界面的按钮*/
        loginButton = (Button) view.findViewById(R.id.tv_login);

        // 根据当前的用户状态显示不同的view 内容
        updateLoginState();

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.start(getContext());
            }
        });

        // Paired with the unregister in onDestroyView, so subscriptions last as long as the view.
        EventBus.getDefault().register(this);
        if (editMode) {
            // The touch callback is given displayMenus itself, the same list that saveMenuOrder
            // later reads.
            new ItemTouchHelper(new MenuTouchCallback(adapter, displayMenus, 1))
                    .attachToRecyclerView(recyclerView);
            View tips = view.findViewById(R.id.tips);
            if (tips != null) {
                tips.setVisibility(View.VISIBLE);
            }
        }

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh works only in view mode, and a pull asks the presenter for fresh menus.
        refreshLayout.setEnabled(!editMode);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    presenter.refresh();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, reload() calls presenter.loadFromLocal().
        reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 根据用户的登录状态,切换界面显示
     */
    private void updateLoginState() {
        // Logged-in users see the list. View mode loads from presenter.loadFromLocal(), while edit
        // mode redisplays the menus field; if that field is still null, it goes through
        // showMenuList's empty branch.
        if (SpHelper.getBoolean("isLogin")) {
            // 已登录
            recyclerView.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            // 刷新数据
            if (!editMode) {
                presenter.loadFromLocal();
            } else {
                showMenuList(menus);
                adapter.notifyDataSetChanged();
            }
        } else {
            // 未登录
            recyclerView.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMenuList(List<Menu> menus) {
        // A null or empty list is still saved and shown as empty, replacing the previous rows. It
        // bypasses appendMenuList, which would request a refresh instead.
        if (menus==null || menus.isEmpty()) {
            menus = new ArrayList<>();
            if (presenter != null) {
                presenter.saveToDb(menus, getContext());
            }
            this.menus = menus;
            groupMenus(menus);
            refreshDisplayList(menuGroups);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }

        // 保存菜单到数据库
        if (presenter != null) {
            presenter.saveToDb(menus, getContext());
        }

        // A non-empty list is saved first, then grouped and displayed by appendMenuList.
        appendMenuList(menus);
    }

    /**
     * Both indicator helpers skip the call when the layout is missing or already in the wanted
     * state.
     */
    private void showRefreshIndicator() {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    private void hideRefreshIndicator() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**首次从网络加载回来的时候*/
    private boolean firstLoad = true;

    @Override
    public void appendMenuList(List<Menu> menus) {
        // Empty input leaves the display unchanged and asks the presenter to fetch again.
        if (menus == null || menus.isEmpty()) {
            // menus 为空,则重新请求获取
            presenter.refresh();
            return;
        }
        this.menus = menus;
        groupMenus(menus);
        refreshDisplayList(menuGroups);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Only the first non-empty list triggers presenter.refresh(). firstLoad is cleared before
        // the call, so later lists do not request again.
        if (firstLoad && presenter != null) {
            // 自动检索菜单更新
            firstLoad = false;
            presenter.refresh();
        }
    }

    private void groupMenus(List<Menu> menus) {
        if (menus == null) {
            return;
        }
        menuGroups.clear();
        for (int i = 0; i < menus.size(); i++) {
            Menu menu = menus.get(i);
            if (menu == null) {
                continue;
            }
            // Each menu's order is read from SpHelper under a key built from its id, with -1 as
            // the fallback passed in, and written onto the Menu object. sortMenus places order -1
            // last.
            int order = SpHelper.getInt(SpHelper.menuOrderKey(String.valueOf(menu.getId())), -1);
            menu.setOrder(order);
            // For example, menus A, B and C with homeDisplay 1, 0 and 1 give {"0": [B], "1": [A,
            // C]}.
            addToGroup(menuGroups, String.valueOf(menu.getHomeDisplay()), menu);
        }
    }

    private void refreshDisplayList(Map<String, List<Menu>> menuGroups) {
        if (menuGroups == null) {
            return;
        }
        if (displayMenus == null) {
            return;
        }
        // The field is cleared in place. The local displayMenus below shadows it and collects
        // every group except "0", while allMenus collects group "0".
        displayMenus.clear();
        List<Menu> allMenus = new ArrayList<>();

        List<Menu> displayMenus = new ArrayList<>();
        Set<String> keys = menuGroups.keySet();
        for (String key : keys) {
            if ("0".equals(key)) {
                allMenus.addAll(menuGroups.get(key));
            } else {
                displayMenus.addAll(menuGroups.get(key));
            }
        }

        // Edit mode puts both sets into one list and sorts them together by order, so group
        // membership no longer decides position.
        if (editMode) {
            if (displayMenus.size() >= 1) {
                this.displayMenus.addAll(displayMenus);
            }
            if (allMenus.size() >= 1) {
                this.displayMenus.addAll(allMenus);
            }
            sortMenus(this.displayMenus);
        } else {
            // View mode shows the sorted non-"0" menus first. If group "0" is non-empty, a null
            // separator follows (only when the first part has entries), then a synthetic Menu row,
            // and the sorted group "0" goes to the adapter through cacheMenus. The example above
            // yields [A, C sorted, null, synthetic] and caches [B].
            this.displayMenus.addAll(sortMenus(displayMenus));
            if (allMenus.size() >= 1) {
                if (displayMenus.size() >= 1) {
                    // null 作为两组菜单之间的分隔项
                    this.displayMenus.add(null);
                }
                this.displayMenus.add(new Menu("-2", 1, "更多应用"));
                adapter.cacheMenus(sortMenus(allMenus));
            }
        }
    }

    private List<Menu> sortMenus(List<Menu> menus) {
        // Sorts in place and returns the same list. Nulls go after everything, order -1 goes after
        // every real order, and the rest are ascending, so orders 3, -1, 1 become 1, 3, -1.
        // Collections.sort is stable, so ties keep their input order.
        Collections.sort(menus, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                Menu menu1 = (Menu) lhs;
                Menu menu2 = (Menu) rhs;
                return compareMenus(menu1, menu2);
            }

            public int compareMenus(Menu menu1, Menu menu2) {
                if (menu1 == null) {
                    return 1;
                }
                if (menu2 == null) {
                    return -1;
                }

                if (menu1.getOrder() == -1) {
                    return menu2.getOrder() == -1 ? 0 : 1;
                }
                if (menu2.getOrder() == -1) {
                    return -1;
                }

                if (menu1.getOrder() > menu2.getOrder()) {
                    return 1;
                }
                if (menu1.getOrder() < menu2.getOrder()) {
                    return -1;
                }
                return 0;
            }
        });
        return menus;
    }

    private void addToGroup(Map<String, List<Menu>> menuGroup, String key, Menu menu) {
        // A group's list is created the first time its key appears.
        if (menuGroup.containsKey(key)) {
            menuGroup.get(key).add(menu);
        } else {
            List<Menu> list = new ArrayList<>();
            list.add(menu);
            menuGroup.put(key, list);
        }
    }

    /**
     * editMode travels in the arguments Bundle, so it survives fragment re-creation and is read
     * back in onCreateView.
     */
    public static WorkPlatformFragment newInstance(boolean editMode) {
        WorkPlatformFragment fragment = new WorkPlatformFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("editMode", editMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sends the ids and homeDisplay values of displayMenus in on-screen order as two comma-joined
     * strings, skipping null separators. Ids 5 and 7 with homeDisplay 1 and 0 give "5,7" and
     * "1,0".
     */
    public void saveMenuOrder() {
        StringBuilder homeIds = new StringBuilder();
        StringBuilder homeDisplays = new StringBuilder();
        for (int i = 0; i < displayMenus.size(); i++) {
            Menu menu = displayMenus.get(i);
            if (menu == null) {
                continue;
            }
            homeIds.append(menu.getId());
            homeDisplays.append(menu.getHomeDisplay());
            if (i != displayMenus.size() - 1) {
                homeIds.append(",");
                homeDisplays.append(",");
            }
        }
        presenter.updateSetting(homeIds.toString(), homeDisplays.toString());
    }

    /** 编辑主页菜单的顺序和显示 (标题栏右侧图标), 返回编辑后的菜单 */
    public void edit() {
        Intent intent = new Intent(getContext(), WorkPlaEditActivity.class);
        // Passed as a new ArrayList, which is empty when menus is null.
        intent.putParcelableArrayListExtra("list", menus == null ? new ArrayList<Menu>() : new ArrayList<>(menus));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches edit(). The returned list goes through showMenuList, so it is
        // saved and redisplayed.
        if (requestCode == 1 && resultCode == android.app.Activity.RESULT_OK && data != null) {
            List<Menu> list = data.getParcelableArrayListExtra("list");
            showMenuList(list);
        }
    }

    public List<Menu> getMenus() {
        return menus;
    }

    public void setMenus(List<Menu> menus) {
        this.menus = menus;
    }

    @Override
    public void reload() {
        // presenter stays null until injection in onViewCreated, yet loginReceiver is already
        // registered from onCreate and can call this earlier.
        if (presenter != null) {
            presenter.loadFromLocal();
        }
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showError(@StringRes int message) {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onDestroy() {
        // Unregisters both receivers that onCreate registered on the activity.
        getActivity().unregisterReceiver(packetReceiver);
        getActivity().unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        showRefreshIndicator();
    }

    @Override
    public void hideLoading(long delay) {
        hideRefreshIndicator();
    }

    /**
     * With no thread mode given, this runs in EventBus's default posting mode, unlike
     * platformMenuEvent, which runs on the main thread.
     */
    @Subscribe
    public void companyChangeEvent(CompanyChangeEvent companyChangeEvent) {
        // 切换公司后重新加载
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void platformMenuEvent(PlatformMenuEvent event) {
        // 菜单启用变化 (ask 67) 后重新拉取
        presenter.refresh();
    }
}
