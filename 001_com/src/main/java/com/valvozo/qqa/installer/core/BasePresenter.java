/*
 * Holds one view and a shared CompositeDisposable for a presenter, and turns failed network calls
 * into messages on that view. attachView must run before any request, because it creates the
 * ErrorConsumer that gets both the view and this presenter as its error callback. detachView
 * disposes every subscription in the shared container and drops the view. onError checks a failure
 * in this order: missing body, connection error, cancelled request, then the body parsed as
 * BaseResult, showing a default message whenever a step yields nothing usable.
 */
package com.valvozo.qqa.installer.core;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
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
        // A disposed CompositeDisposable also disposes anything added to it later, so requests
        // tracked in it cannot run after a detach.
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
    public void onError(ANError apiError) {
        // A null error body returns here, before the connection and cancellation checks below.
        if (apiError == null || apiError.getErrorBody() == null) {
            getView().showError(R.string.api_default_error);
            return;
        }

        // 网络错误
        if (apiError.getErrorCode() == 0 && apiError.getErrorDetail().equals("connectionError")) {
            getView().showError(R.string.connection_error);
            return;
        }

        // 重新请求次数过多
        if (apiError.getErrorCode() == 0 && apiError.getErrorDetail().equals("requestCancelledError")) {
            getView().showError(R.string.api_retry_error);
            return;
        }

        try {
            BaseResult result = JSON.parseObject(apiError.getErrorBody(), BaseResult.class);
            if (result == null || result.getMessage() == null) {
                getView().showError(R.string.api_default_error);
                return;
            }

            int code = apiError.getErrorCode();

            // For 401 and 403, the hook and the view's session handling run first, and the
            // server's message is still shown afterwards.
            if (code == 401 || code == 403) {
                onAuthExpired();
                getView().onSessionExpired();
            }

            getView().showError(result.getMessage());
        } catch (NullPointerException | JSONException e) {
            Log.e("BasePresenter", "handleApiError", e);
            getView().showError(R.string.api_default_error);
        }
    }

    /**
     * Empty hook for subclasses; it runs just before onSessionExpired on a 401 or 403.
     */
    public void onAuthExpired(){
    }
}
