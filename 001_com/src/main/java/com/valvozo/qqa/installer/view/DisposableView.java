package com.valvozo.qqa.installer.view;

import io.reactivex.disposables.Disposable;

/**
 * A screen that owns the loads started for it. The loaders call showLoading() when a load has finished
 * (the data is on the screen) and showContent() when it failed.
 */
public interface DisposableView {
    void addDisposable(Disposable disposable);

    void showLoading();

    void showContent();
}
