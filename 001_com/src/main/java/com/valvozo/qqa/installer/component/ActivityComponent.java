package com.valvozo.qqa.installer.component;

import com.valvozo.qqa.installer.activity.FunctionSettingsActivity;
import com.valvozo.qqa.installer.activity.LoginActivity;
import com.valvozo.qqa.installer.activity.MyCompanyActivity;
import com.valvozo.qqa.installer.activity.NoticeSettingsActivity;
import com.valvozo.qqa.installer.download.DownloadPresenter;

public interface ActivityComponent {

  void injectPresenter(DownloadPresenter presenter);

  LoginActivity injectLoginActivity(LoginActivity loginActivity);

  void injectMyCompanyActivity(MyCompanyActivity imActivity);

  void injectFunctionSettingsActivity(FunctionSettingsActivity functionActivity);

  void injectNoticeSettingsActivity(NoticeSettingsActivity noticeActivity);
}
