package com.valvozo.qqa.installer.view;

import com.valvozo.qqa.installer.core.BaseView;

/** 请求状态: 开始时 showErrorState, 成功时 showEmptyState */
public interface StateView extends BaseView {
    void showErrorState();

    void showEmptyState();
}
