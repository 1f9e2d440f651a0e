/*
 * Screen that shows the join-company info layout under its title, then closes itself after three
 * seconds. The timer subscription is registered with addDisposable, and finish() is delivered on
 * the main thread.
 */
package com.valvozo.qqa.v3;

import android.os.Bundle;

import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.core.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class JoinCompanyInfoActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_join_company_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("加入店铺");

        // Observable.timer emits once after the delay, and observeOn moves that emission to the
        // main thread before finish() runs.
        addDisposable(Observable.timer(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(aLong -> finish()));
    }
}
