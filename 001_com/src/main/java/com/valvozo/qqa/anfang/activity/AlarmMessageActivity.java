package com.valvozo.qqa.anfang.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valvozo.app.utils.PluginLauncher;
import com.valvozo.qqa.anfang.adapter.AlarmMessageAdapter;
import com.valvozo.qqa.anfang.alarm.AlarmMessagePresenter;
import com.valvozo.qqa.anfang.bean.AlarmMessageBean;
import com.valvozo.qqa.anfang.bean.Video;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.binding.NoDataRefreshBinding;
import com.valvozo.qqa.installer.view.ProgressView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** The alarm list of an equipment (or of all the user's equipment), paged. */
public class AlarmMessageActivity extends AppCompatActivity implements ProgressView, AlarmMessageAdapter.ItemListener {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private NoDataRefreshBinding binding;
    private AlarmMessageAdapter adapter;
    private AlarmMessagePresenter presenter;

    public static void start(Context context, String equipmentId, String isRealWarning, boolean isShare) {
        context.startActivity(new Intent(context, AlarmMessageActivity.class).putExtra("equipmentId", equipmentId)
                .putExtra("isRealWarning", isRealWarning).putExtra("isShare", isShare));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.af_fragment_message_alarm);
        adapter = new AlarmMessageAdapter(this);
        adapter.setItemListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        Intent intent = getIntent();
        presenter = new AlarmMessagePresenter(adapter, this, intent.getStringExtra("equipmentId"),
                intent.getStringExtra("isRealWarning"), intent.getBooleanExtra("isShare", false));
        binding.refreshLayout.setOnRefreshListener(layout -> presenter.refresh());
        binding.refreshLayout.setOnLoadMoreListener(layout -> presenter.loadNextPage());
        presenter.refresh();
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
        binding.noDataIcon.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadError() {
        onLoadComplete();
    }

    @Override
    public void onItemClick(AlarmMessageBean alarmMessageBean) {
        AlarmMessageDetailActivity.start(this, alarmMessageBean.getId());
    }

    @Override
    public void onVideoUrlClick(String path) {
        PluginLauncher.openH5(this, path);
    }

    @Override
    public void onVideoClick(Video video) {
        PluginLauncher.showVideo(this, video);
    }
}
