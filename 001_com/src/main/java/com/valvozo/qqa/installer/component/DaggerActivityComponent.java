package com.valvozo.qqa.installer.component;

import com.valvozo.qqa.installer.core.BaseActivity;

import com.valvozo.qqa.installer.activity.FunctionSettingsActivity;
import com.valvozo.qqa.installer.activity.FunctionSettingsActivity_MembersInjector;
import com.valvozo.qqa.installer.activity.LoginActivity;
import com.valvozo.qqa.installer.activity.LoginActivity_MembersInjector;
import com.valvozo.qqa.installer.activity.MyCompanyActivity;
import com.valvozo.qqa.installer.activity.MyCompanyActivity_MembersInjector;
import com.valvozo.qqa.installer.activity.NoticeSettingsActivity;
import com.valvozo.qqa.installer.activity.NoticeSettingsActivity_MembersInjector;
import com.valvozo.qqa.installer.download.DownloadPresenter;
import com.valvozo.qqa.installer.download.DownloadPresenter_MembersInjector;
import com.valvozo.qqa.installer.module.ActivityModule;
import com.valvozo.qqa.installer.module.ActivityModule_ProvideWrapperFactory;
import com.valvozo.qqa.installer.presenter.AliasPresenter;
import com.valvozo.qqa.installer.presenter.AliasPresenterFactory;
import com.valvozo.qqa.installer.presenter.CompanyManagePresenter;
import com.valvozo.qqa.installer.presenter.FuncPresenter;
import com.valvozo.qqa.installer.presenter.FuncPresenter_Factory;
import com.valvozo.qqa.installer.presenter.ImPresenterFactory;
import com.valvozo.qqa.installer.presenter.LoginPresenter;
import com.valvozo.qqa.installer.presenter.LoginPresenterFactory;
import com.valvozo.qqa.installer.presenter.UpdatePresenter;
import com.valvozo.qqa.installer.presenter.UpdatePresenterFactory;
import com.valvozo.qqa.installer.service.InstallerApi;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerActivityComponent implements ActivityComponent {
  private Provider<CompositeDisposable> disposableProvider;

  private Provider<InstallerApi> serviceProvider;

  private Provider<UpdatePresenter> repositoryProvider;

  private MembersInjector<DownloadPresenter> presenterProvider;

  private Provider<LoginPresenter<LoginActivity>> loginMembersInjectorProvider;

  private Provider<LoginPresenter> loginInjectorFactory;

  private MembersInjector<LoginActivity> loginMembersInjector;

  private Provider<CompanyManagePresenter> companyInjectorFactory;

  private MembersInjector<MyCompanyActivity> companyInjector;

  private Provider<FuncPresenter> functionInjectorFactory;

  private MembersInjector<FunctionSettingsActivity> functionInjector;

  private Provider<AliasPresenter> noticeInjectorFactory;

  private MembersInjector<NoticeSettingsActivity> noticeInjector;

  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.disposableProvider =
        new Factory<CompositeDisposable>() {
          @Override
          public CompositeDisposable get() {
            CompositeDisposable provided = builder.appComponent.disposable();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.serviceProvider =
        new Factory<InstallerApi>() {
          @Override
          public InstallerApi get() {
            InstallerApi provided = builder.appComponent.service();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.repositoryProvider =
        UpdatePresenterFactory.create(
            MembersInjectors.<UpdatePresenter>noOp(),
            disposableProvider,
            serviceProvider);

    this.presenterProvider =
        DownloadPresenter_MembersInjector.create(repositoryProvider);

    this.loginMembersInjectorProvider =
        LoginPresenterFactory.create(
            MembersInjectors.<LoginPresenter<LoginActivity>>noOp(),
            disposableProvider,
            serviceProvider);

    this.loginInjectorFactory =
        DoubleCheck.provider(
            ActivityModule_ProvideWrapperFactory
                .create(builder.activityModule, loginMembersInjectorProvider));

    this.loginMembersInjector =
        LoginActivity_MembersInjector.create(MembersInjectors.<BaseActivity>noOp(),
            loginInjectorFactory);

    this.companyInjectorFactory =
        ImPresenterFactory.create(
            MembersInjectors.<CompanyManagePresenter>noOp(),
            disposableProvider,
            serviceProvider);

    this.companyInjector =
        MyCompanyActivity_MembersInjector.create(MembersInjectors.<BaseActivity>noOp(),
            companyInjectorFactory);

    this.functionInjectorFactory =
        FuncPresenter_Factory.create(
            MembersInjectors.<FuncPresenter>noOp(),
            disposableProvider,
            serviceProvider);

    this.functionInjector =
        FunctionSettingsActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), functionInjectorFactory);

    this.noticeInjectorFactory =
        AliasPresenterFactory.create(
            MembersInjectors.<AliasPresenter>noOp(),
            disposableProvider,
            serviceProvider);

    this.noticeInjector =
        NoticeSettingsActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), noticeInjectorFactory);
  }

  @Override
  public void injectPresenter(DownloadPresenter presenter) {
    presenterProvider.injectMembers(presenter);
  }

  @Override
  public LoginActivity injectLoginActivity(LoginActivity loginActivity) {
    loginMembersInjector.injectMembers(loginActivity);
    return loginActivity;
  }

  @Override
  public void injectMyCompanyActivity(MyCompanyActivity imActivity) {
    companyInjector.injectMembers(imActivity);
  }

  @Override
  public void injectFunctionSettingsActivity(FunctionSettingsActivity functionActivity) {
    functionInjector.injectMembers(functionActivity);
  }

  @Override
  public void injectNoticeSettingsActivity(NoticeSettingsActivity noticeActivity) {
    noticeInjector.injectMembers(noticeActivity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder setActivityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
