package com.valvozo.qqa.installer.component;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.valvozo.qqa.anfang.activity.AlarmMessageDetailActivity;
import com.valvozo.qqa.anfang.activity.AlarmMessageDetailActivityInjector;
import com.valvozo.qqa.anfang.activity.PersonInfoActivity;
import com.valvozo.qqa.anfang.activity.PersonInfoActivityInjector;
import com.valvozo.qqa.anfang.alarm.AlarmDetailPresenter;
import com.valvozo.qqa.anfang.alarm.AlarmDetailPresenterFactory;
import com.valvozo.qqa.installer.download.ProgressListener;
import com.valvozo.qqa.installer.fragment.LeftFragment;
import com.valvozo.qqa.installer.fragment.LeftFragmentMembersInjector;
import com.valvozo.qqa.installer.fragment.MeFragment;
import com.valvozo.qqa.installer.fragment.WorkPlatformFragment;
import com.valvozo.qqa.installer.fragment.WorkPlatformFragmentMembersInjector;
import com.valvozo.qqa.installer.model.User;
import com.valvozo.qqa.installer.module.AppModule;
import com.valvozo.qqa.installer.module.AppModule_ProvideApiServiceFactory;
import com.valvozo.qqa.installer.module.AppModule_ProvideOkHttpClientFactory;
import com.valvozo.qqa.installer.module.AppModule_ProvideRetrofitFactory;
import com.valvozo.qqa.installer.module.AppServiceModule;
import com.valvozo.qqa.installer.module.ApplicationModule;
import com.valvozo.qqa.installer.module.ApplicationModule_ProvideApplicationFactory;
import com.valvozo.qqa.installer.module.ApplicationModule_ProvideCompositeDisposableFactory;
import com.valvozo.qqa.installer.module.HttpModule;
import com.valvozo.qqa.installer.module.HttpModule_ProvideProgressListenerFactory;
import com.valvozo.qqa.installer.module.UserModule_ProvideUserFactory;
import com.valvozo.qqa.installer.presenter.LogoutPresenter;
import com.valvozo.qqa.installer.presenter.LogoutPresenterFactory;
import com.valvozo.qqa.installer.presenter.MenuPresenter;
import com.valvozo.qqa.installer.presenter.MenuPresenter_Factory;
import com.valvozo.qqa.installer.presenter.PlatformPresenter;
import com.valvozo.qqa.installer.presenter.PlatformPresenterFactory;
import com.valvozo.qqa.installer.presenter.UpdatePresenter;
import com.valvozo.qqa.installer.presenter.UpdatePresenterFactory;
import com.valvozo.qqa.installer.service.InstallerApi;
import com.valvozo.qqa.installer.widget.PluginUpdatePresenter;
import com.valvozo.qqa.installer.widget.PluginUpdatePresenterMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<CompositeDisposable> disposableProvider;

  private Provider<Application> applicationProvider;

  private Provider<ProgressListener> configProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<InstallerApi> serviceProvider;

  private Provider<UpdatePresenter> widgetFactory;

  private MembersInjector<PluginUpdatePresenter> widgetInjector;

  private Provider<PlatformPresenter> workPlatformFactory;

  private MembersInjector<WorkPlatformFragment> workPlatformInjector;

  private Provider<User> userProvider;

  private Provider<MenuPresenter> leftFactory;

  private MembersInjector<LeftFragment> leftInjector;

  private Provider<AlarmDetailPresenter> alarmFactory;

  private MembersInjector<AlarmMessageDetailActivity> alarmInjector;

  private Provider<LogoutPresenter> personFactory;

  private MembersInjector<PersonInfoActivity> personInjector;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.disposableProvider =
        ApplicationModule_ProvideCompositeDisposableFactory.create(builder.appModule);

    this.applicationProvider =
        DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(builder.appModule));

    this.configProvider =
        DoubleCheck.provider(
            HttpModule_ProvideProgressListenerFactory.create(builder.downloadModule));

    this.okHttpClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideOkHttpClientFactory.create(builder.apiServiceModule,
                configProvider));

    this.retrofitProvider =
        AppModule_ProvideRetrofitFactory.create(
            builder.apiServiceModule, applicationProvider, okHttpClientProvider);

    this.serviceProvider =
        DoubleCheck.provider(
            AppModule_ProvideApiServiceFactory.create(builder.apiServiceModule, retrofitProvider));

    this.widgetFactory =
        UpdatePresenterFactory.create(
            MembersInjectors.<UpdatePresenter>noOp(),
            disposableProvider,
            serviceProvider);

    this.widgetInjector =
        PluginUpdatePresenterMembersInjector.create(widgetFactory);

    this.workPlatformFactory =
        PlatformPresenterFactory.create(
            MembersInjectors.<PlatformPresenter>noOp(),
            disposableProvider,
            serviceProvider);

    this.workPlatformInjector =
        WorkPlatformFragmentMembersInjector.create(
            MembersInjectors.<Fragment>noOp(), workPlatformFactory);

    this.userProvider = UserModule_ProvideUserFactory.create(builder.appServiceModule);

    this.leftFactory =
        MenuPresenter_Factory.create(
            MembersInjectors.<MenuPresenter>noOp(),
            disposableProvider,
            serviceProvider);

    this.leftInjector =
        LeftFragmentMembersInjector.create(MembersInjectors.<Fragment>noOp(), leftFactory);

    this.alarmFactory =
        AlarmDetailPresenterFactory.create(
            MembersInjectors.<AlarmDetailPresenter>noOp(),
            disposableProvider,
            serviceProvider);

    this.alarmInjector =
        AlarmMessageDetailActivityInjector.create(
            MembersInjectors.<AlarmMessageDetailActivity>noOp(), alarmFactory);

    this.personFactory =
        LogoutPresenterFactory.create(
            MembersInjectors.<LogoutPresenter>noOp(),
            disposableProvider,
            serviceProvider);

    this.personInjector =
        PersonInfoActivityInjector.create(
            MembersInjectors.<PersonInfoActivity>noOp(), personFactory);
  }

  @Override
  public InstallerApi service() {
    return serviceProvider.get();
  }

  @Override
  public CompositeDisposable disposable() {
    return disposableProvider.get();
  }

  @Override
  public void injectWidget(PluginUpdatePresenter widget) {
    widgetInjector.injectMembers(widget);
  }

  @Override
  public void injectWorkPlatformFragment(WorkPlatformFragment fragment) {
    workPlatformInjector.injectMembers(fragment);
  }

  @Override
  public void injectLeftFragment(LeftFragment fragment) {
    leftInjector.injectMembers(fragment);
  }

  @Override
  public void injectMeFragment(MeFragment fragment) {
    MembersInjectors.<MeFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void injectAlarmMessageDetail(AlarmMessageDetailActivity alarmMessageDetailActivity) {
    alarmInjector.injectMembers(alarmMessageDetailActivity);
  }

  @Override
  public void injectPersonInfo(PersonInfoActivity personInfoActivity) {
    personInjector.injectMembers(personInfoActivity);
  }

  public static final class Builder {
    private HttpModule downloadModule;

    private ApplicationModule appModule;

    private AppModule apiServiceModule;

    private AppServiceModule appServiceModule;

    private Builder() {
    }

    public AppComponent build() {
      if (downloadModule == null) {
        throw new IllegalStateException("downloadModule must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (apiServiceModule == null) {
        this.apiServiceModule = new AppModule();
      }
      if (appServiceModule == null) {
        this.appServiceModule = new AppServiceModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder setDownloadModule(HttpModule downloadModule) {
      if (downloadModule == null) {
        throw new NullPointerException("downloadModule");
      }
      this.downloadModule = downloadModule;
      return this;
    }

    public Builder setAppModule(ApplicationModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    public Builder setApiServiceModule(AppModule apiServiceModule) {
      if (apiServiceModule == null) {
        throw new NullPointerException("apiServiceModule");
      }
      this.apiServiceModule = apiServiceModule;
      return this;
    }

    public Builder setAppServiceModule(AppServiceModule appServiceModule) {
      if (appServiceModule == null) {
        throw new NullPointerException("appServiceModule");
      }
      this.appServiceModule = appServiceModule;
      return this;
    }
  }
}
