package com.valvozo.qqa.installer.core;

import android.util.Log;

import com.a.a.a_2;
import com.alibaba.fastjson.JSON;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.http.BaseResult;
import com.valvozo.qqa.installer.http.ErrorConsumer;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<V extends BaseView> implements ErrorCallback<V> {
    private V view;
    protected ErrorConsumer httpClient;
    private final CompositeDisposable disposables;

    public BasePresenter(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    public void attachView(V view) {
        this.view = view;
        this.httpClient = new ErrorConsumer(this.view, this);
    }

    public void detachView() {
        disposables.dispose();
        view = null;
    }

    public V getView() {
        return view;
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void onError(a_2 apiError) {
        if (apiError == null || apiError.c() == null) {
            getView().showError(R.string.api_default_error);
            return;
        }

        // 网络错误
        if (apiError.b() == 0 && apiError.a().equals("connectionError")) {
            getView().showError(R.string.connection_error);
            return;
        }

        // 重新请求次数过多
        if (apiError.b() == 0 && apiError.a().equals("requestCancelledError")) {
            getView().showError(R.string.api_retry_error);
            return;
        }

        try {
            BaseResult result = JSON.parseObject(apiError.c(), BaseResult.class);
            if (result == null || result.getMessage() == null) {
                getView().showError(R.string.api_default_error);
                return;
            }

            int code = apiError.b();

            if (code == 401 || code == 403) {
                onAuthExpired();
                getView().onSessionExpired();
            }

            getView().showError(result.getMessage());
        } catch (NullPointerException e) {
            Log.e("BasePresenter", "handleApiError", e);
            getView().showError(R.string.api_default_error);
        }
    }

    public void onAuthExpired(){
    }
}
