package com.valvozo.qqa.installer.view;

import com.valvozo.qqa.installer.core.BaseView;
import com.valvozo.qqa.installer.model.FuncData;

import java.util.List;

/** 功能(菜单启用)设置 */
public interface FuncView extends BaseView {
    void showFuncs(List<FuncData> funcs);

    /** 设置提交成功 */
    void showEmpty();
}
