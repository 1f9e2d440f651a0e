package com.valvozo.qqa.installer.view;

import io.reactivex.disposables.Disposable;

/**
 * 分页列表加载的界面：showLoading 表示已加载，showContent 表示出错后显示原内容
 */
public interface ProgressView {
    void addDisposable(Disposable disposable);

    void showLoading();

    void showContent();

    void setLoading(boolean hasMore);

    void finishRefresh();
}
