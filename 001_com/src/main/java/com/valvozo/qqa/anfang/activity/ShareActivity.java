package com.valvozo.qqa.anfang.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.fastjson.JSON;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.im.db.ImDao;
import com.valvozo.qqa.anfang.fragment.ShareFragment;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.activity.ChatActivity;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.model.OrgChoseValue;
import com.valvozo.qqa.installer.service.InstallerApi;
import com.valvozo.qqa.installer.sync.MessageRetrier;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.Collections;

/**
 * Hosts the share-target picker (ShareFragment) for the content a plugin shares (extras content, unEnable);
 * "确定" sends the content (a link card's JSON, or a text) into the chosen groups and the chats with the chosen
 * contacts, creating a chat where there is none yet.
 */
public class ShareActivity extends AppCompatActivity implements ShareFragment.SelectionListener {
    private ShareFragment fragment;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.af_activity_share);
        fragment = (ShareFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putString("unEnable", getIntent().getStringExtra("unEnable"));
            args.putString("content", getIntent().getStringExtra("content"));
            fragment = new ShareFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
        fragment.setOnSelectListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, R.string.action_confirm).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            fragment.reload();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSelected(Collection<OrgChoseValue> result) {
        if (result == null || result.isEmpty()) {
            return;
        }
        final String content = getIntent().getStringExtra("content");
        final InstallerApi service = AppApplication.getRemoteServiceFrom(this);
        disposables.add(Observable.fromIterable(result)
                .concatMap(value -> value.getType() == 4 ? Observable.just(value.getId())
                        : service.createTopic(SpHelper.getToken(), SpHelper.getPhone(), JSON.toJSONString(Collections.singletonList(value.getTag())),
                        SpHelper.getCompanyId(), SpHelper.getDeviceId(this)).map(data -> {
                    ImDao.getInstance(this).updateTopic(data.getObj());
                    return data.getObj().getTopicId();
                }))
                .map(topicId -> ChatActivity.storeMessage(this, topicId, content))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sent -> {
                    MessageRetrier.start();
                    ToastUtils.show("分享成功");
                    finish();
                }, throwable -> ToastUtils.show("分享失败")));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
