package com.valvozo.qqa.installer.view;

import com.valvozo.qqa.installer.core.BaseView;
import com.valvozo.qqa.installer.model.CompanyData;

import java.util.List;

/** 我的公司 */
public interface CompanyView extends BaseView {
    void showCompanies(List<CompanyData> companies);

    /** 已退出当前公司 */
    void showCompanyEmpty();
}
