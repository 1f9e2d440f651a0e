package com.valvozo.qqa.anfang.view;

import com.valvozo.qqa.anfang.bean.AlarmMessageDetailBean;
import com.valvozo.qqa.installer.core.BaseView;

/** The alarm detail screen: shows the loaded detail of an alarm. */
public interface AlarmDetailView extends BaseView {

    void showDetail(AlarmMessageDetailBean detail);
}
