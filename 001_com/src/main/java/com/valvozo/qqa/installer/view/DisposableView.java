package com.valvozo.qqa.installer.view;

import io.reactivex.disposables.Disposable;

/**
 * A screen that owns the loads started for it. The loaders call onLoadComplete() when a load has finished
 * (the data is on the screen) and onLoadError() when it failed.
 */
public interface DisposableView {
    void addDisposable(Disposable disposable);

    void onLoadComplete();

    void onLoadError();
}
