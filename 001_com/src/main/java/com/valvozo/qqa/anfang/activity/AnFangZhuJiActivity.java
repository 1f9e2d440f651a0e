package com.valvozo.qqa.anfang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.qqa.anfang.adapter.HostAdapter;
import com.valvozo.qqa.anfang.bean.AFNewCustomBean;
import com.valvozo.qqa.anfang.bean.AFShopBCFBean;
import com.valvozo.qqa.anfang.bean.Equipment;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.service.InstallerApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/** The hosts (alarm hosts) of the user's company, own and shared; a tap opens the host's operation screen. */
public class AnFangZhuJiActivity extends AppCompatActivity implements HostAdapter.HostItemClickListener {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<AFNewCustomBean> items = new ArrayList<>();
    private HostAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.af_activity_zhuji);
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HostAdapter(items, this, this);
        list.setAdapter(adapter);
        InstallerApi api = AppApplication.getRemoteServiceFrom(this);
        if (api != null) {
            disposables.add(api.getCompanyEquipments(SpHelper.getToken(), SpHelper.getCompanyId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.isSuccess() && response.getObj() != null) {
                            items.clear();
                            add(response.getObj().getCustEquipmentList(), false);
                            add(response.getObj().getCustSharedEquipmentList(), true);
                            adapter.notifyDataSetChanged();
                        }
                    }, throwable -> { }));
        }
    }

    private void add(List<AFShopBCFBean.CustEquipmentListBean> hosts, boolean shared) {
        if (hosts == null) {
            return;
        }
        for (AFShopBCFBean.CustEquipmentListBean host : hosts) {
            AFNewCustomBean bean = new AFNewCustomBean();
            bean.setId(host.getId());
            bean.setTitle(host.getEquipmentAlias());
            bean.setEquipmentAlias(host.getEquipmentAlias());
            bean.setUniqueIdentifier(host.getUniqueIdentifier());
            bean.setCurrentStatus(host.getCurrentStatus());
            bean.setDeviceId(host.getDeviceId());
            bean.setIsShare(shared || host.getIsShare());
            bean.setViewType(1);
            items.add(bean);
        }
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AFNewCustomBean javabean) {
        InstallerApi api = AppApplication.getRemoteServiceFrom(this);
        if (api == null) {
            return;
        }
        // the operation screen needs the host's operations, status and lock, which the list does not hold
        disposables.add((javabean.getIsShare() ? api.getSharedEquipmentInfo(SpHelper.getToken(), javabean.getUniqueIdentifier())
                : api.getEquipmentInfo(SpHelper.getToken(), javabean.getUniqueIdentifier()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!response.isSuccess() || response.getObj() == null) {
                        ToastUtils.show(TextUtils.isEmpty(response.getMessage()) ? "加载设备信息失败，请稍后重试!" : response.getMessage());
                        return;
                    }
                    Equipment equipment = response.getObj();
                    equipment.setId(String.valueOf(javabean.getId()));
                    startActivity(new Intent(this, EquipmentOptActivity.class).putExtra("data", JSON.toJSONString(equipment))
                            .putExtra("isShare", javabean.getIsShare()));
                }, throwable -> ToastUtils.show("加载设备信息失败，请稍后重试!")));
    }
}
