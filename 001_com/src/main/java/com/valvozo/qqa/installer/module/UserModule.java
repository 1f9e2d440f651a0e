package com.valvozo.qqa.installer.module;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.qqa.installer.model.User;

/**
 * 提供当前登录的用户
 */
public class UserModule {

    public User provideUser() {
        User user = new User();
        user.setId(SpHelper.getUserId());
        user.setToken(SpHelper.getToken());
        user.setPhone(SpHelper.getPhone());
        user.setNickname(SpHelper.getString("nickname"));
        user.setFace(SpHelper.getString("face"));
        user.setCompanyId(SpHelper.getCompanyId());
        user.setCompanyName(SpHelper.getString("companyName"));
        return user;
    }
}
