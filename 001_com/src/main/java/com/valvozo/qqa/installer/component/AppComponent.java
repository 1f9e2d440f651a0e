package com.valvozo.qqa.installer.component;

import com.valvozo.qqa.anfang.activity.AlarmMessageDetailActivity;
import com.valvozo.qqa.anfang.activity.PersonInfoActivity;
import com.valvozo.qqa.installer.fragment.LeftFragment;
import com.valvozo.qqa.installer.fragment.MeFragment;
import com.valvozo.qqa.installer.fragment.WorkPlatformFragment;
import com.valvozo.qqa.installer.service.InstallerApi;
import com.valvozo.qqa.installer.widget.PluginUpdatePresenter;

import io.reactivex.disposables.CompositeDisposable;

public interface AppComponent {

  InstallerApi service();

  CompositeDisposable disposable();

  void injectWidget(PluginUpdatePresenter widget);

  void injectWorkPlatformFragment(WorkPlatformFragment fragment);

  void injectLeftFragment(LeftFragment fragment);

  void injectMeFragment(MeFragment fragment);

  void injectAlarmMessageDetail(AlarmMessageDetailActivity alarmMessageDetailActivity);

  void injectPersonInfo(PersonInfoActivity personInfoActivity);
}
