/*
 * Shows a tree of AFNewCustomBean entries through a TreeAdapter, with this fragment acting as its
 * point-click, item-click and child-loading listener. Tapping a point either opens a rename dialog
 * at once or a bottom sheet of play, share, rename and cancel actions, chosen from the bean's
 * brand id and isSelfZj flag. Tapping a child starts the device player for that single bean, while
 * the sheet's play action also passes matching beans from allItems. Renaming sends modifyGroupName
 * on an IO thread and, on success, updates the bean's title in memory and redraws the list rather
 * than reloading. The load callbacks only stop the swipe-refresh spinner.
 */
package com.valvozo.qqa.anfang.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.PluginLauncher;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.qqa.anfang.adapter.TreeAdapter;
import com.valvozo.qqa.anfang.bean.AFNewCustomBean;
import com.valvozo.qqa.anfang.callback.ChildLoader;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.http.ResponseData;
import com.valvozo.qqa.installer.service.InstallerApi;
import com.valvozo.qqa.installer.widget.InputDialog2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AnFangNewFragment extends AbsDisposableFragment implements
        TreeAdapter.TreePointListener, TreeAdapter.TreeItemClickListener, ChildLoader {

    private RecyclerView recyclerView;
    private View noDataView;

    /**
     * Handed to the adapter at construction as the list it displays.
     */
    private List<AFNewCustomBean> items = new ArrayList<>();
    private TreeAdapter adapter;

    private SwipeRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.af_fragment_an_fang_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recyclerView);
        noDataView = view.findViewById(R.id.noData);
        refreshLayout = view.findViewById(R.id.smartRefreshLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new TreeAdapter(items, getActivity(), this, this, this);

        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
    }

    @Override
    public void onLoadComplete() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadError() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Scanned by the sheet's play action to collect beans whose childId matches the tapped bean's
     * parentId.
     */
    private List<AFNewCustomBean> allItems = new ArrayList<>();
    private boolean needRefresh = true;

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
        }
    }

    /**
     * Null-tolerant helper because views looked up in the bottom sheet may be absent from its
     * layout.
     */
    private void setViewVisibility(View v, int visibility) {
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    private void setViewClick(View v, View.OnClickListener listener) {
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    @Override
    public void onPointClick(AFNewCustomBean bean) {
        // Brand "pw" with isSelfZj false skips the sheet and goes straight to renaming; e.g. brand
        // "pw" with isSelfZj true opens the sheet with play hidden and share shown.
        if ("pw".equals(bean.getBrandId()) && !bean.isSelfZj()) {
            InputDialog2 dialog = new InputDialog2(R.layout.dialog_submit_position,
                    getActivity(), "修改分组名称", "请输入分组名称", bean.getTitle(),
                    new InputDialog2.OnConfirmListener() {
                        @Override
                        public void onConfirm(AlertDialog dialog, final String name) {
                            renameGroup(bean, name);
                        }
                    });
            dialog.show();
        } else {
            final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
            dialog.setContentView(R.layout.af_fragment_an_fang_new_bottom_item);
            dialog.setCancelable(true);

            LinearLayout play = (LinearLayout) dialog.findViewById(R.id.ll_bottom1);
            LinearLayout share = (LinearLayout) dialog.findViewById(R.id.ll_bottom3);
            LinearLayout modify = (LinearLayout) dialog.findViewById(R.id.ll_bottom4);
            TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);

            dialog.show();
            // Play is hidden for brand "pw" and share is hidden unless isSelfZj; rename and cancel
            // are left visible by this code.
            if ("pw".equals(bean.getBrandId())) {
                setViewVisibility(play, View.GONE);
            }
            if (!bean.isSelfZj()) {
                setViewVisibility(share, View.GONE);
            }

            setViewClick(play, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Collects the beans matching the tapped bean's parent and passes them with
                    // the true flag, whereas a child tap passes false and no list.
                    List<AFNewCustomBean> childs = new ArrayList<>();
                    for (AFNewCustomBean b : allItems) {
                        if (b.getChildId() == bean.getParentId()) {
                            childs.add(b);
                        }
                    }
                    PluginLauncher.startDevicePlayer(
                            getActivity(), bean, true, childs, "");
                }
            });
            setViewClick(share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Falls back to the bean's id when equipmentId is null, e.g. id 42 gives
                    // "...shareGroupDevice.html?equipmentId=42", then resolves the path through
                    // AppApplication before opening it.
                    String url = "qqs-client/Mine/shareGroupDevice.html?equipmentId=" +
                            (bean.getEquipmentId() == null ? bean.getId() : bean.getEquipmentId());
                    url = AppApplication.resolveUrl(url);
                    PluginLauncher.openH5(getActivity(), url);
                }
            });
            setViewClick(modify, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // This local dialog hides the outer sheet's name; the sheet was already
                    // dismissed on the line above, so only the rename dialog stays on screen.
                    InputDialog2 dialog = new InputDialog2(R.layout.dialog_submit_position,
                            getActivity(), "修改分组名称", "请输入分组名称", bean.getTitle(),
                            new InputDialog2.OnConfirmListener() {
                                @Override
                                public void onConfirm(AlertDialog dialog, final String name) {
                                    renameGroup(bean, name);
                                }
                            });
                    dialog.show();
                }
            });
            setViewClick(cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void loadChildren(AFNewCustomBean bean) {
    }

    @Override
    public void onChildClick(AFNewCustomBean bean) {
        PluginLauncher.startDevicePlayer(getActivity(), bean, false, null, "");
    }

    /**
     * Does nothing, and shows no loading dialog, when no API service is available; otherwise the
     * loading dialog is hidden on success, on server failure and on error alike, and the request
     * is registered through addDisposable.
     */
    private void renameGroup(final AFNewCustomBean bean, final String name) {
        InstallerApi api = AppApplication.getRemoteServiceFrom(getContext());
        if (api != null) {
            showLoadingDialog("请稍后....");
            addDisposable(api.modifyGroupName(SpHelper.getToken(), String.valueOf(bean.getId()), name)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseData>() {
                        @Override
                        public void accept(ResponseData responseData) {
                            if (responseData.isSuccess()) {
                                ToastUtils.show("修改成功!");
                                // Changes only the in-memory bean and redraws the whole adapter;
                                // no list reload is requested.
                                bean.setTitle(name);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.show("修改失败，请重试!");
                            }
                            hideLoadingDialog();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ToastUtils.show("修改失败，请重试!");
                            hideLoadingDialog();
                        }
                    }));
        }
    }

}
