package com.valvozo.qqa.anfang.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valvozo.qqa.anfang.adapter.CtrlGroupAdapter;
import com.valvozo.qqa.anfang.alarm.PagedEquipmentLoader;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.binding.NoDataListBinding;
import com.valvozo.qqa.installer.view.ProgressView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** The control history of a host (arm, disarm, ...), grouped by date and paged. */
public class EquipmentCtrlInfoActivity extends AppCompatActivity implements ProgressView {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private NoDataListBinding binding;
    private CtrlGroupAdapter adapter;

    public static void start(Context context, String uniqueIdentifier) {
        context.startActivity(new Intent(context, EquipmentCtrlInfoActivity.class).putExtra("uniqueIdentifier", uniqueIdentifier));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.af_activity_equipment_ctrl_info);
        adapter = new CtrlGroupAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        PagedEquipmentLoader loader = new PagedEquipmentLoader(adapter, this, getIntent().getStringExtra("uniqueIdentifier"));
        binding.refreshLayout.setOnRefreshListener(layout -> loader.reload());
        binding.refreshLayout.setOnLoadMoreListener(layout -> loader.loadMore());
        loader.reload();
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void finishRefresh() {
        binding.refreshLayout.finishRefresh();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        binding.refreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    public void onLoadComplete() {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        binding.emptyImage.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadError() {
        onLoadComplete();
    }
}
