package com.valvozo.qqa.installer.http;

import com.valvozo.app.utils.CommonUtils;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.BaseView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 无网络时提示并不再请求；有网络时在io线程请求、主线程回调
 */
public class NetworkTransformers {

    public static <T> ObservableTransformer<T, T> networkCheck(final BaseView view) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                if (!CommonUtils.isNetworkAvailable()) {
                    if (view != null) {
                        view.showError(R.string.toast_network_error);
                    }
                    return Observable.empty();
                }
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
