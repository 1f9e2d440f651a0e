package com.valvozo.qqa.installer.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.bean.UserData;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.core.BaseActivity;
import com.valvozo.qqa.installer.http.ResponseConsumer;
import com.valvozo.qqa.installer.model.NewMsgSettings;
import com.valvozo.qqa.installer.presenter.AliasPresenter;
import com.valvozo.qqa.installer.view.MessageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新消息通知设置: 读取应用配置里的通知项, 开关一项即提交服务器 (AliasPresenter)
 */
public class NoticeSettingsActivity extends BaseActivity implements MessageView {

    AliasPresenter presenter;
    private final List<NewMsgSettings> settings = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    /** 已提交、等待服务器确认的开关值, 按配置名 */
    private final Map<String, String> pending = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("新消息通知");
        getComponent().injectNoticeSettingsActivity(this);
        presenter.attachView(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new SettingsAdapter());
        loadSettings();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notice_settings;
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    private void loadSettings() {
        addDisposable(AppApplication.getRemoteServiceFrom(this).getAppConfigs(SpHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseConsumer<UserData>(this) {
                    @Override
                    public void onSuccess(UserData data) {
                        settings.clear();
                        if (data != null && data.getNotification() != null) {
                            settings.addAll(data.getNotification());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showError(throwable.getMessage());
                    }
                }));
    }

    /** 服务器已保存 name 的新值 */
    @Override
    public void showMessage(String name) {
        for (NewMsgSettings setting : settings) {
            if (TextUtils.equals(name, setting.getConfigName()) && pending.containsKey(name)) {
                setting.setConfigVal(pending.remove(name));
            }
        }
        adapter.notifyDataSetChanged();
        ToastUtils.show("设置成功");
    }

    /** 提交失败: 开关回到原值 */
    @Override
    public void showError(String message) {
        pending.clear();
        adapter.notifyDataSetChanged();
        super.showError(message);
    }

    private class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.holder_function_setting, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final NewMsgSettings setting = settings.get(position);
            holder.nameView.setText(TextUtils.isEmpty(setting.getRemark()) ? setting.getConfigName() : setting.getRemark());
            holder.switchView.setOnCheckedChangeListener(null);
            holder.switchView.setChecked(setting.isOpen());
            holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String value = isChecked ? "1" : "0";
                    pending.put(setting.getConfigName(), value);
                    presenter.updateAlias(setting.getConfigName(), value);
                }
            });
        }

        @Override
        public int getItemCount() {
            return settings.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView nameView;
            final Switch switchView;

            Holder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tvName);
                switchView = (Switch) itemView.findViewById(R.id.swUsing);
            }
        }
    }
}
