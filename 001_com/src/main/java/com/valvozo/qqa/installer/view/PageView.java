package com.valvozo.qqa.installer.view;

import io.reactivex.disposables.Disposable;

/** 分页/搜索结果页: 内容、空、加载失败 三种状态 */
public interface PageView {
    void clearDisposables();

    void addDisposable(Disposable disposable);

    void showContent();

    void showEmpty();

    void finishLoading();

    void showLoadError();
}
