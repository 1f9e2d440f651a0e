/*
 * Sends the stored token to the logout endpoint on the IO scheduler and reports the outcome to the
 * StateView on the main thread.
 */
package com.valvozo.qqa.installer.presenter;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.qqa.installer.core.BasePresenter;
import com.valvozo.qqa.installer.service.InstallerApi;
import com.valvozo.qqa.installer.view.StateView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class LogoutPresenter extends BasePresenter<StateView> {

  private InstallerApi service;

  public LogoutPresenter(CompositeDisposable disposables, InstallerApi service) {
    super(disposables);
    this.service = service;
  }

  public void logout() {
    // Loading and the error state are shown before the request starts. A successful response then
    // switches to the empty state, while an unsuccessful one only hides loading and toasts the
    // server message.
    getView().showLoading();
    getView().showErrorState();
    getDisposables().add(service.logout(SpHelper.getToken()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
          getView().hideLoading(0L);
          if (resp.isSuccess()) {
            getView().showEmptyState();
          }else{
            ToastUtils.showToast(resp.getMessage());
          }
        }, httpClient));
  }
}
