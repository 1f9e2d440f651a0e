package com.valvozo.qqa.installer.view;

import io.reactivex.disposables.Disposable;

/**
 * 分页列表加载的界面：onLoadComplete 表示已加载，onLoadError 表示出错后显示原内容
 */
public interface ProgressView {
    void addDisposable(Disposable disposable);

    void onLoadComplete();

    void onLoadError();

    void setHasMore(boolean hasMore);

    void finishRefresh();
}
