package com.valvozo.qqa.installer.http;

import com.valvozo.qqa.installer.core.BaseView;

import io.reactivex.functions.Consumer;

/**
 * 处理ResponseData：成功时回调onSuccess，失败时把服务端消息交给View显示
 */
public abstract class ResponseConsumer<T> implements Consumer<ResponseData<T>> {
    private BaseView view;

    public ResponseConsumer() {
    }

    public ResponseConsumer(BaseView view) {
        this.view = view;
    }

    @Override
    public void accept(ResponseData<T> responseData) throws Exception {
        if (responseData != null && responseData.isSuccess()) {
            onSuccess(responseData.getObj());
        } else {
            showError(responseData == null ? null : responseData.getMessage());
        }
    }

    public abstract void onSuccess(T data);

    public void showError(String message) {
        if (view != null) {
            view.showError(message);
        }
    }
}
