package com.valvozo.qqa.installer.view;

import com.valvozo.qqa.installer.core.BaseView;
import com.valvozo.qqa.installer.model.User;

public interface UserView extends BaseView {
    void showUser(User user);
}
