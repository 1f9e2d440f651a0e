package com.valvozo.qqa.anfang.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvozo.app.utils.PluginLauncher;
import com.valvozo.qqa.anfang.adapter.AlarmMessageLogListRecycleAdapter;
import com.valvozo.qqa.anfang.adapter.AlarmMessageVideoRecycleAdapter;
import com.valvozo.qqa.anfang.alarm.AlarmDetailPresenter;
import com.valvozo.qqa.anfang.bean.AlarmMessageDetailBean;
import com.valvozo.qqa.anfang.bean.Video;
import com.valvozo.qqa.anfang.view.AlarmDetailView;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.core.AppApplication;

import java.util.ArrayList;
import java.util.List;

/** The detail of one alarm: its content, its videos (cloud record, cameras, recorders) and the handling log. */
public class AlarmMessageDetailActivity extends AppCompatActivity implements AlarmDetailView {

    AlarmDetailPresenter presenter;
    private AlarmMessageVideoRecycleAdapter videoAdapter;
    private AlarmMessageLogListRecycleAdapter logAdapter;

    public static void start(Context context, int messageId) {
        context.startActivity(new Intent(context, AlarmMessageDetailActivity.class).putExtra("id", messageId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.af_activity_alarm_detail);
        ((AppApplication) getApplication()).getAppComponent().injectAlarmMessageDetail(this);
        videoAdapter = new AlarmMessageVideoRecycleAdapter(this) {
            @Override
            protected void onVideoClick(Video video) {
                PluginLauncher.showVideo(AlarmMessageDetailActivity.this, video);
            }

            @Override
            protected void onVideoSrcClick(String url) {
                PluginLauncher.openH5(AlarmMessageDetailActivity.this, url);
            }
        };
        RecyclerView videos = (RecyclerView) findViewById(R.id.rv_video);
        videos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        videos.setAdapter(videoAdapter);
        logAdapter = new AlarmMessageLogListRecycleAdapter(this);
        logAdapter.setPhoneClickListener(phone -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))));
        logAdapter.setTrailClickListener(() -> { });
        RecyclerView logs = (RecyclerView) findViewById(R.id.rv_log);
        logs.setLayoutManager(new LinearLayoutManager(this));
        logs.setAdapter(logAdapter);
        presenter.attachView(this);
        presenter.loadDetail(getIntent().getIntExtra("id", 0));
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showDetail(AlarmMessageDetailBean detail) {
        if (detail == null) {
            return;
        }
        AlarmMessageDetailBean.EntityBean entity = detail.getEntity();
        if (entity != null) {
            ((TextView) findViewById(R.id.tv_time)).setText(entity.getHappenTime());
            ((TextView) findViewById(R.id.tv_content)).setText(entity.getWarningContent());
            ((TextView) findViewById(R.id.tv_place)).setText(entity.getSectorPlace());
        }
        List<Video> videos = new ArrayList<>();
        if (detail.getCloudRecord() != null) {
            videos.add(detail.getCloudRecord());
        }
        if (detail.getSxtList() != null) {
            videos.addAll(detail.getSxtList());
        }
        if (detail.getNvrList() != null) {
            videos.addAll(detail.getNvrList());
        }
        videoAdapter.setVideos(videos);
        videoAdapter.notifyDataSetChanged();
        logAdapter.setFiles(detail.getFileList());
        logAdapter.setWarningLogs(detail.getWarningLogList());
        logAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onSessionExpired() {
        finish();
    }

    @Override
    public void hideLoading(long delay) {
    }
}
