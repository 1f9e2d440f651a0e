package com.valvozo.qqa.anfang.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.PluginLauncher;
import com.valvozo.qqa.anfang.adapter.HostAdapter;
import com.valvozo.qqa.anfang.bean.AFNewCustomBean;
import com.valvozo.qqa.anfang.bean.AFShopBCFBean;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.service.InstallerApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/** The cameras and video recorders of the user's company; a tap plays the device. */
public class CameraManageActivity extends AppCompatActivity implements HostAdapter.HostItemClickListener {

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
            disposables.add(api.getCameraAndNvrListByCompany(SpHelper.getToken(), SpHelper.getCompanyId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.isSuccess() && response.getObj() != null) {
                            items.clear();
                            add(response.getObj().getCameraList(), "sxt");
                            add(response.getObj().getChannelList(), "nvr");
                            adapter.notifyDataSetChanged();
                        }
                    }, throwable -> { }));
        }
    }

    private void add(List<AFShopBCFBean.ChannelListBean> channels, String model) {
        if (channels == null) {
            return;
        }
        for (AFShopBCFBean.ChannelListBean channel : channels) {
            AFNewCustomBean bean = new AFNewCustomBean();
            bean.setId(channel.getId());
            bean.setTitle(channel.getEquipmentAlias());
            bean.setEquipmentAlias(channel.getEquipmentAlias());
            bean.setDeviceId(channel.getDeviceCode());
            bean.setDeviceCode(channel.getDeviceCode());
            bean.setChannelNo(channel.getChannelNo());
            bean.setEquipmentId(channel.getEquipmentId());
            bean.setUniqueIdentifier(channel.getUniqueIdentifier());
            bean.setToken(channel.getToken());
            bean.setBrandId(channel.getBrandId());
            bean.setEquipmentModelId(model);
            bean.setCurrentStatus(channel.getChannelAddress());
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
        List<AFNewCustomBean> cameras = new ArrayList<>();
        cameras.add(javabean);
        PluginLauncher.startDevicePlayer(this, javabean, "sxt".equals(javabean.getEquipmentModelId()), cameras, SpHelper.getCompanyId());
    }
}
