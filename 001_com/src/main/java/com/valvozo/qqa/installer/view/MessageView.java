package com.valvozo.qqa.installer.view;

import com.valvozo.qqa.installer.core.BaseView;

public interface MessageView extends BaseView {
    void showMessage(String message);
}
