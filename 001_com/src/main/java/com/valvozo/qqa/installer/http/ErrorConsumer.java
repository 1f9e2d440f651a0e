package com.valvozo.qqa.installer.http;

import com.androidnetworking.error.ANError;
import com.valvozo.qqa.installer.core.BaseView;
import com.valvozo.qqa.installer.core.ErrorCallback;

import java.io.IOException;

import io.reactivex.functions.Consumer;
import retrofit2.HttpException;

/**
 * 把网络请求的异常转成ANError交给ErrorCallback处理
 */
public class ErrorConsumer implements Consumer<Throwable> {
    private final BaseView view;
    private final ErrorCallback callback;

    public ErrorConsumer(BaseView view, ErrorCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (view != null) {
            view.hideLoading(0L);
        }
        callback.onError(toApiError(throwable));
    }

    static ANError toApiError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException e = (HttpException) throwable;
            String body = null;
            try {
                body = e.response().errorBody() == null ? null : e.response().errorBody().string();
            } catch (IOException ignored) {
            }
            return new ANError("responseFromServerError", e.code(), body, throwable);
        }
        if (throwable instanceof IOException) {
            return new ANError("connectionError", 0, "", throwable);
        }
        return new ANError("requestCancelledError", 0, "", throwable);
    }
}
