/*
 * Loads the items for one tab of the security screen, chosen by topic. The function topic gets the
 * user's functions. The equipment topic gets the user's own equipment, read from the SpHelper
 * cache unless a refresh is asked for. The share topic gets equipment shared with the user, and
 * any other topic is sent as a group id. refresh() cancels a running load, runs loadEquipments()
 * on an io thread, and then on the main thread writes a status code into the binding and the items
 * into the adapter.
 */
package com.valvozo.qqa.anfang.alarm;

import android.databinding.ViewDataBinding;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.qqa.anfang.adapter.EquipmentAdapter;
import com.valvozo.qqa.anfang.bean.AFEquipmentBean;
import com.valvozo.qqa.anfang.bean.Equipment;
import com.valvozo.qqa.anfang.bean.MyEquipment;
import com.valvozo.qqa.anfang.bean.UserFunction;
import com.valvozo.qqa.anfang.bean.Video;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.view.DisposableView;
import com.valvozo.qqa.installer.http.ResponseData;
import com.valvozo.qqa.installer.service.InstallerApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EquipmentListLoader {
    /**
     * Receives load callbacks and owns the subscriptions; it may be null, so every use is guarded.
     */
    private final DisposableView listener;
    private final ViewDataBinding binding;
    private final EquipmentAdapter adapter;
    /**
     * Either one of FunctionLoader's fixed ids or a group id; an empty topic makes refresh()
     * return without loading.
     */
    private String topic;
    /**
     * Holds the latest subscription so that the next refresh() can cancel it if it is still
     * running.
     */
    private Disposable disposable;

    public EquipmentListLoader(DisposableView listener, ViewDataBinding binding, EquipmentAdapter adapter, String topic) {
        this.binding = binding;
        this.adapter = adapter;
        this.listener = listener;
        this.topic = topic;
    }

    /**
     * Binding variable 40 carries the status code; refresh() only ever writes 1, 2 or 3 into it.
     */
    private void setStatus(int msg) {
        if (binding != null) {
            binding.setVariable(40, msg);
        }
    }

    private Observable<List<AFEquipmentBean>> loadEquipments(boolean isRefresh) {
        // For the function topic, each UserFunction becomes a bean that carries its title, icon,
        // url and params, with empty strings for the other two constructor arguments.
        if (FunctionLoader.FUNCTION_FC.equals(topic))
            return Observable.just(topic).flatMap(new Function<String, ObservableSource<List<AFEquipmentBean>>>() {
                @Override
                public ObservableSource<List<AFEquipmentBean>> apply(String s) throws Exception {
                    InstallerApi installerApi = AppApplication.getRemoteServiceFrom(AppApplication.getAppContext());
                    if (installerApi != null) {
                        return installerApi.getUserFunctions(SpHelper.getToken())
                                .map(new Function<ResponseData<List<UserFunction>>, List<AFEquipmentBean>>() {
                                    @Override
                                    public List<AFEquipmentBean> apply(ResponseData<List<UserFunction>> listResponseData) throws Exception {
                                        List<AFEquipmentBean> afEquipmentBeans = new ArrayList<>();
                                        for (UserFunction var : listResponseData.getObj()) {
                                            AFEquipmentBean afEquipmentBean = new AFEquipmentBean(var.getTitle(), "", "");
                                            afEquipmentBean.setIcon(var.getIcon());
                                            afEquipmentBean.setUrl(var.getUrl());
                                            afEquipmentBean.setParams(var.getParams());
                                            afEquipmentBeans.add(afEquipmentBean);
                                        }
                                        return afEquipmentBeans;
                                    }
                                });
                    }
                    // A missing api service becomes an error, which refresh() sends to its failure
                    // handler.
                    return Observable.error(new NullPointerException("api service is null"));
                }
            });
        return Observable.just(topic).flatMap(new Function<String, ObservableSource<MyEquipment>>() {
            @Override
            public ObservableSource<MyEquipment> apply(String s) throws Exception {
                InstallerApi installerApi = AppApplication.getRemoteServiceFrom(AppApplication.getAppContext());
                Observable<ResponseData<MyEquipment>> observable;
                if (installerApi != null) {
                    if (FunctionLoader.FUNCTION_EQUIPMENT.equals(s)) {
                        // A non-refresh load of the equipment topic parses the JSON cached by
                        // SpHelper and makes no request.
                        if (!isRefresh) {
                            return Observable.just(JSON.parseObject(SpHelper.getMyEquipment(), MyEquipment.class));
                        }
                        observable = installerApi.getMyEquipment(SpHelper.getToken())
                                .doOnNext(new Consumer<ResponseData<MyEquipment>>() {
                                    @Override
                                    public void accept(ResponseData<MyEquipment> myEquipmentResponseData) throws Exception {
                                        MyEquipment myEquipment = myEquipmentResponseData.getObj();
                                        if (myEquipment != null) {
                                            SpHelper.setMyEquipment(JSON.toJSONString(myEquipment));
                                        }
                                    }
                                });
                    } else if (FunctionLoader.FUNCTION_SHARE.equals(s)) {
                        observable = installerApi.getEquipmentSharedToMe(SpHelper.getToken());
                    } else {
                        // Any topic that is neither equipment nor share is passed to the API as
                        // the group id.
                        observable = installerApi.getGroupEquipmentList(SpHelper.getToken(), s);
                    }
                } else {
                    return Observable.error(new NullPointerException("api service is null"));
                }
                return observable.map(new Function<ResponseData<MyEquipment>, MyEquipment>() {
                    @Override
                    public MyEquipment apply(ResponseData<MyEquipment> myEquipmentResponseData) throws Exception {
                        // An unsuccessful response becomes an empty MyEquipment, which the next
                        // step turns into an empty list instead of an error.
                        return myEquipmentResponseData.isSuccess() ? myEquipmentResponseData.getObj() : new MyEquipment();
                    }
                });
            }
        }).map(new Function<MyEquipment, List<AFEquipmentBean>>() {
            @Override
            public List<AFEquipmentBean> apply(MyEquipment myEquipment) throws Exception {
                List<AFEquipmentBean> beans = new ArrayList<>();
                // A null MyEquipment gives an empty list, so refresh() chooses the empty status
                // for the tab.
                if (myEquipment == null) {
                    return beans;
                }
                int deviceCount = 0;
                if (myEquipment.getEquipmentList() != null) {
                    for (Equipment var : myEquipment.getEquipmentList()) {
                        AFEquipmentBean afEquipmentBean = new AFEquipmentBean(var.getUniqueIdentifier(), var.getBrandName(), var.getEquipmentAlias(), var.getEquipmentOnline());
                        afEquipmentBean.setPoint(var.isHasWarning());
                        afEquipmentBean.setId(var.getId());
                        // Equipment whose getIsOnline() equals 1 is given state -1; all other
                        // equipment takes its current status.
                        if (var.getIsOnline() == 1) {
                            afEquipmentBean.setState(-1);
                        } else {
                            afEquipmentBean.setState(var.getCurrentStatus());
                        }
                        beans.add(afEquipmentBean);
                    }
                    deviceCount = myEquipment.getEquipmentList().size();
                }
                int videoCount = 0;
                if (myEquipment.getVideoList() != null) {
                    for (Video var : myEquipment.getVideoList()) {
                        // Videos follow the devices in the same list. Each video bean has a null
                        // identifier and keeps the Video object itself.
                        AFEquipmentBean afEquipmentBean = new AFEquipmentBean(null, var.getBrandName(), var.getEquipmentAlias(), var.getEquipmentType(), var);
                        afEquipmentBean.setId(var.getId());
                        beans.add(afEquipmentBean);
                    }
                    videoCount = myEquipment.getVideoList().size();
                }
                // For every topic except the function one, the counts go into binding variables 12
                // and 13. For example, 3 devices and 2 videos write 3 and 2. The function tab
                // instead gets -1 in variable 12 from refresh().
                if (!FunctionLoader.FUNCTION_FC.equals(topic)) {
                    binding.setVariable(12, deviceCount);
                    binding.setVariable(13, videoCount);
                }
                return beans;
            }
        });
    }

    /**
     * Used when the user is logged out and the topic is not the equipment one, so those tabs show
     * the empty status without making a request.
     */
    private Observable<List<AFEquipmentBean>> emptyEquipments() {
        return Observable.just(new ArrayList<AFEquipmentBean>());
    }

    public final void refresh(boolean isRefresh) {
        boolean isLogin = SpHelper.getBoolean("isLogin");
        // A logged-out equipment tab stops here with status 1, and the adapter keeps its current
        // items.
        if (FunctionLoader.FUNCTION_EQUIPMENT.equals(topic) && !isLogin) {
            setStatus(1);
            return;
        }
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        // Cancelling the earlier load keeps a slow old response from overwriting newer items.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Being logged in decides between a real load and the empty list; isRefresh only matters
        // for the equipment topic.
        Observable<List<AFEquipmentBean>> observable = isLogin ? loadEquipments(isRefresh) : emptyEquipments();
        disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AFEquipmentBean>>() {
                    @Override
                    public void accept(List<AFEquipmentBean> afEquipmentBeans) throws Exception {
                        // The function tab sets variable 12 to -1 on success and on failure alike.
                        if (FunctionLoader.FUNCTION_FC.equals(topic)) {
                            binding.setVariable(12, -1);
                        }
                        // A non-empty result gives status 2 on any tab. An empty result gives 1 on
                        // the equipment tab and 3 elsewhere; for example, a share tab returning
                        // zero items shows 3.
                        if (FunctionLoader.FUNCTION_EQUIPMENT.equals(topic)) {
                            if (afEquipmentBeans != null && afEquipmentBeans.size() >= 1) {
                                setStatus(2);
                            } else {
                                setStatus(1);
                            }
                        } else {
                            if (afEquipmentBeans != null && afEquipmentBeans.size() >= 1) {
                                setStatus(2);
                            } else {
                                setStatus(3);
                            }
                        }
                        if (adapter != null) {
                            adapter.setItems(afEquipmentBeans);
                        }
                        if (listener != null) {
                            listener.onLoadComplete();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (FunctionLoader.FUNCTION_FC.equals(topic)) {
                            binding.setVariable(12, -1);
                        }
                        // On failure only the status changes (1 for equipment, 3 otherwise), and
                        // the adapter keeps its old items.
                        if (FunctionLoader.FUNCTION_EQUIPMENT.equals(topic)) {
                            setStatus(1);
                        } else {
                            setStatus(3);
                        }
                        if (listener != null) {
                            listener.onLoadError();
                        }
                    }
                });
        if (listener != null) {
            listener.addDisposable(disposable);
        }
    }
}
