/*
 * Builds the row of tabs on the security screen and the pages that match them. load() starts from
 * three fixed tabs and appends one tab per equipment group. It reads the groups from a fresh
 * getMyEquipment response when online, or from the JSON cached in SpHelper when offline; a
 * logged-out user gets only the fixed tabs. While building the list it also sets the welcome text
 * and a status code in the binding. The result waits at least a second through
 * MinIntervalTransformer, then fills the tab adapter, and showFragments() gives the pager one page
 * description per tab.
 */
package com.valvozo.qqa.anfang.alarm;

import android.databinding.ViewDataBinding;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.CommonUtils;
import com.valvozo.app.utils.IconFont;
import com.valvozo.qqa.anfang.adapter.EquipmentPagerAdapter;
import com.valvozo.qqa.anfang.adapter.FunctionAdapter;
import com.valvozo.qqa.anfang.bean.AFFragmentBean;
import com.valvozo.qqa.anfang.bean.AFFunctionBean;
import com.valvozo.qqa.anfang.bean.EquipmentGroup;
import com.valvozo.qqa.anfang.bean.MyEquipment;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.view.DisposableView;
import com.valvozo.qqa.installer.http.ResponseData;
import com.valvozo.qqa.installer.service.InstallerApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FunctionLoader {
    /**
     * Ids of the three fixed tabs. showFragments() and EquipmentListLoader compare tab ids against
     * these, and treat any other id as an equipment group.
     */
    public static String FUNCTION_EQUIPMENT = "AF_FUNCTION_EQ";
    static String FUNCTION_FC = "AF_FUNCTION_FC";
    public static String FUNCTION_SHARE = "AF_FUNCTION_SHARE";

    private final DisposableView listener;
    private final ViewDataBinding binding;
    private final FunctionAdapter adapter;
    private final EquipmentPagerAdapter fragmentAdapter;
    /**
     * Latest load subscription, cancelled when load() is called again.
     */
    private Disposable disposable;

    public FunctionLoader(
            DisposableView listener,
            ViewDataBinding binding,
            FunctionAdapter adapter,
            EquipmentPagerAdapter fragmentAdapter
    ) {
        this.binding = binding;
        this.adapter = adapter;
        this.listener = listener;
        this.fragmentAdapter = fragmentAdapter;
    }

    /**
     * Binding variable 15 carries the welcome text from the equipment data.
     */
    private void setWelcome(String welcome) {
        if (binding != null) {
            binding.setVariable(15, welcome);
        }
    }

    /**
     * Binding variable 40 carries the status: 2 when the user has any device or video, 1 otherwise
     * or when logged out.
     */
    private void setStatus(int msg) {
        if (binding != null) {
            binding.setVariable(40, msg);
        }
    }

    public final void load() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        Observable<List<AFFunctionBean>> observable;
        // When logged out, load() sets status 1 and offers only the fixed tabs, with no request
        // and no cache read.
        if (!SpHelper.getBoolean("isLogin")) {
            setStatus(1);
            observable = Observable.just(defaultFunctions(false));
        } else if (CommonUtils.isNetworkConnected()) {
            InstallerApi installerApi = AppApplication.getRemoteServiceFrom(AppApplication.getAppContext());
            if (installerApi != null) {
                observable = installerApi.getMyEquipment(SpHelper.getToken())
                        .map(new Function<ResponseData<MyEquipment>, List<AFFunctionBean>>() {
                            @Override
                            public List<AFFunctionBean> apply(ResponseData<MyEquipment> myEquipmentResponseData) throws Exception {
                                List<AFFunctionBean> functionBeans = defaultFunctions(true);
                                // An unsuccessful response keeps just the fixed tabs and leaves
                                // the welcome text, status and cache as they were.
                                if (myEquipmentResponseData.isSuccess()) {
                                    MyEquipment myEquipment = myEquipmentResponseData.getObj();
                                    if (myEquipment != null) {
                                        setWelcome(myEquipment.getWelcome());
                                        List<EquipmentGroup> equipmentGroupList = myEquipment.getEquipmentGroupList();
                                        if (equipmentGroupList != null && equipmentGroupList.size() >= 1) {
                                            for (EquipmentGroup var : equipmentGroupList) {
                                                String icon = var.getIcon();
                                                // A null or empty icon name becomes "". Otherwise
                                                // the "iconfont " prefix is stripped, so "iconfont
                                                // icon-lock" looks up "icon-lock".
                                                if (TextUtils.isEmpty(icon)) {
                                                    icon = "";
                                                } else {
                                                    icon = icon.replace("iconfont ", "");
                                                }
                                                functionBeans.add(new AFFunctionBean(var.getId(), var.getGroupName(), false, false, IconFont.getIcon(icon)));
                                            }
                                        }
                                        // Videos and devices are counted together: 0 videos and 2
                                        // devices give 2, so status 2; none at all gives status 1.
                                        int count = 0;
                                        if (myEquipment.getVideoList() != null) {
                                            count += myEquipment.getVideoList().size();
                                        }
                                        if (myEquipment.getEquipmentList() != null) {
                                            count += myEquipment.getEquipmentList().size();
                                        }
                                        setStatus(count != 0 ? 2 : 1);
                                    }
                                    // Every successful response rewrites the cache that the
                                    // offline branch and EquipmentListLoader's non-refresh
                                    // equipment load read.
                                    SpHelper.setMyEquipment(JSON.toJSONString(myEquipment));
                                }
                                return functionBeans;
                            }
                        });
            } else {
                // Without an api service, status becomes 1 and the error handler falls back to the
                // fixed tabs.
                setStatus(1);
                observable = Observable.error(new NullPointerException("api service is null"));
            }
        } else {
            // Offline: build the list from the cached equipment data
            observable = Observable.just(1).map(new Function<Integer, List<AFFunctionBean>>() {
                @Override
                public List<AFFunctionBean> apply(Integer integer) throws Exception {
                    List<AFFunctionBean> functionBeans = defaultFunctions(true);
                    MyEquipment myEquipment = JSON.parseObject(SpHelper.getMyEquipment(), MyEquipment.class);
                    // When the cached JSON parses to null, only the fixed tabs are returned and
                    // the welcome text and status are left unchanged.
                    if (myEquipment != null) {
                        setWelcome(myEquipment.getWelcome());
                        List<EquipmentGroup> equipmentGroupList = myEquipment.getEquipmentGroupList();
                        if (equipmentGroupList != null && equipmentGroupList.size() >= 1) {
                            for (EquipmentGroup var : equipmentGroupList) {
                                String icon = var.getIcon();
                                if (TextUtils.isEmpty(icon)) {
                                    icon = "";
                                } else {
                                    icon = icon.replace("iconfont ", "");
                                }
                                functionBeans.add(new AFFunctionBean(var.getId(), var.getGroupName(), false, false, IconFont.getIcon(icon)));
                            }
                        }
                        int count = 0;
                        if (myEquipment.getVideoList() != null) {
                            count += myEquipment.getVideoList().size();
                        }
                        if (myEquipment.getEquipmentList() != null) {
                            count += myEquipment.getEquipmentList().size();
                        }
                        setStatus(count != 0 ? 2 : 1);
                    }
                    return functionBeans;
                }
            });
        }
        // The transformer is created here, when the chain is assembled, so the one-second minimum
        // counts from this call on the main path.
        disposable = observable.compose(new MinIntervalTransformer<List<AFFunctionBean>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AFFunctionBean>>() {
                    @Override
                    public void accept(List<AFFunctionBean> afFunctionBeans) throws Exception {
                        if (adapter != null) {
                            adapter.setItems(afFunctionBeans);
                        }
                        showFragments(afFunctionBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error still shows the three fixed tabs and their pages, so the
                        // screen is never left without tabs.
                        List<AFFunctionBean> afFunctionBeans = defaultFunctions(true);
                        if (adapter != null) {
                            adapter.setItems(afFunctionBeans);
                        }
                        showFragments(afFunctionBeans);
                    }
                });
        if (listener != null) {
            listener.addDisposable(disposable);
        }
    }

    /**
     * Returns a new list on each call so that load() can append group tabs to it; only the
     * equipment entry has its first flag set to true.
     */
    private List<AFFunctionBean> defaultFunctions(boolean anfang) {
        List<AFFunctionBean> afFunctionBeans = new ArrayList<>();
        afFunctionBeans.add(new AFFunctionBean(FUNCTION_EQUIPMENT, "设备", true, false, IconFont.getIcon("icon-shebeixianxing")));
        afFunctionBeans.add(new AFFunctionBean(FUNCTION_FC, "功能", false, false, IconFont.getIcon("icon-gongneng1")));
        afFunctionBeans.add(new AFFunctionBean(FUNCTION_SHARE, "共享", false, false, IconFont.getIcon("icon-gongxiang")));
        return afFunctionBeans;
    }

    /**
     * Maps each tab to a page type: the equipment tab gets 2 with an empty title, the function tab
     * gets 0, and share and group tabs get 1. For example, [equipment, function, share, group A]
     * gives 2, 0, 1, 1.
     */
    private void showFragments(List<AFFunctionBean> functionBeans) {
        if (functionBeans != null) {
            Observable.just(functionBeans)
                    .map(new Function<List<AFFunctionBean>, List<AFFragmentBean>>() {
                        @Override
                        public List<AFFragmentBean> apply(List<AFFunctionBean> afFunctionBeans) throws Exception {
                            List<AFFragmentBean> afFragmentBeans = new ArrayList<>();
                            for (AFFunctionBean var : afFunctionBeans) {
                                if (FUNCTION_EQUIPMENT.equals(var.getId())) {
                                    afFragmentBeans.add(new AFFragmentBean(var.getId(), "", 2));
                                } else if (FUNCTION_FC.equals(var.getId())) {
                                    afFragmentBeans.add(new AFFragmentBean(var.getId(), var.getText(), 0));
                                } else {
                                    afFragmentBeans.add(new AFFragmentBean(var.getId(), var.getText(), 1));
                                }
                            }
                            return afFragmentBeans;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<AFFragmentBean>>() {
                        @Override
                        public void accept(List<AFFragmentBean> afFragmentBeans) throws Exception {
                            if (fragmentAdapter != null) {
                                fragmentAdapter.setBeans(afFragmentBeans);
                            }
                            // load() reports completion only from here, on success and on failure,
                            // so the listener hears of it after the pager is updated.
                            if (listener != null) {
                                listener.onLoadComplete();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (listener != null) {
                                listener.onLoadComplete();
                            }
                        }
                    });
        }
    }


    /**
     * Returns whatever the adapter's setSelectedPosition gives for the position, or 0 when there
     * is no adapter.
     */
    public final int getColumnSpan(int position) {
        if (adapter != null) {
            return adapter.setSelectedPosition(position);
        }
        return 0;
    }
}
