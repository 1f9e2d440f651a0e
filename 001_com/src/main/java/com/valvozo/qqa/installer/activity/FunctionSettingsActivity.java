package com.valvozo.qqa.installer.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.valvozo.app.utils.ToastUtils;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.BaseActivity;
import com.valvozo.qqa.installer.model.FuncData;
import com.valvozo.qqa.installer.presenter.FuncPresenter;
import com.valvozo.qqa.installer.view.FuncView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能设置: 列出各菜单的启用状态, 开关一项即提交服务器 (FuncPresenter)
 */
public class FunctionSettingsActivity extends BaseActivity implements FuncView {

    FuncPresenter presenter;
    private final List<FuncData> funcs = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("功能设置");
        getComponent().injectFunctionSettingsActivity(this);
        presenter.attachView(this);
        emptyView = findViewById(R.id.tvEmpty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new FuncAdapter());
        presenter.loadFunctions();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_function_settings;
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showFuncs(List<FuncData> list) {
        hideLoading(0L);
        funcs.clear();
        if (list != null) {
            funcs.addAll(list);
        }
        emptyView.setVisibility(funcs.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /** 提交成功: 重新读取服务器上的状态 */
    @Override
    public void showEmpty() {
        ToastUtils.show("设置成功");
        presenter.loadFunctions();
    }

    @Override
    public void showError(String message) {
        hideLoading(0L);
        super.showError(message);
        adapter.notifyDataSetChanged();
    }

    private class FuncAdapter extends RecyclerView.Adapter<FuncAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.holder_function_setting, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final FuncData func = funcs.get(position);
            holder.nameView.setText(func.getName());
            holder.switchView.setOnCheckedChangeListener(null);
            holder.switchView.setChecked(func.isUsing());
            holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    presenter.submitRequest(isChecked ? "1" : "0", String.valueOf(func.getId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return funcs.size();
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
