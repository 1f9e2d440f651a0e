/*
 * Sends a token-authenticated request that sets the named alias to the given value on the IO
 * scheduler and reports back to the attached MessageView on the main thread. The subscription is
 * added to the shared CompositeDisposable, so disposing that container drops a pending result.
 */
package com.valvozo.qqa.installer.presenter;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.qqa.installer.core.BasePresenter;
import com.valvozo.qqa.installer.http.ResponseData;
import com.valvozo.qqa.installer.service.InstallerApi;
import com.valvozo.qqa.installer.view.MessageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AliasPresenter extends BasePresenter<MessageView> {

  private InstallerApi service;

  public AliasPresenter(CompositeDisposable disposables, InstallerApi service) {
    super(disposables);
    this.service = service;
  }

  public void updateAlias(String alias, String value) {
    getDisposables().add(
        service.setConfigOpenOrClose(SpHelper.getToken(), alias, value).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseData>() {
              @Override
              public void accept(@NonNull ResponseData responseData) throws Exception {
                // Only a successful response reaches the view, with the alias itself as the
                // message. An unsuccessful response is dropped, and stream errors go to
                // httpClient.
                if (responseData.isSuccess()) {
                  getView().showMessage(alias);
                }
              }
            }, httpClient));
  }
}
