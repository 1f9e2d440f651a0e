package com.valvozo.qqa.installer.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.model.ImportantNotice;
import com.valvozo.qqa.installer.sync.OrgSync;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** The important notice of the company (the banner of the messages tab): its title and text. */
public class ImportantNoticeInfoActivity extends AppCompatActivity {
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_important_notice_info);
        setTitle("重要通知");
        final TextView titleView = (TextView) findViewById(R.id.title);
        final TextView contentView = (TextView) findViewById(R.id.content);
        disposable = OrgSync.loadImportantNotice(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ImportantNotice>() {
                    @Override
                    public void accept(ImportantNotice notice) {
                        JSONObject json = (JSONObject) JSON.toJSON(notice);
                        titleView.setText(notice.getTitle());
                        contentView.setText(json.getString("content"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        contentView.setText("暂无重要通知");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
