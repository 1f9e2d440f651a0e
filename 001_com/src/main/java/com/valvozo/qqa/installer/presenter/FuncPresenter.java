/*
 * Loads the server's list of menu functions and switches a single menu on or off. Both calls show
 * loading on the view, run on the io scheduler, deliver on the main thread and add their
 * subscription to the shared CompositeDisposable. In both, httpClient is passed as the RxJava
 * error handler.
 */
package com.valvozo.qqa.installer.presenter;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.qqa.installer.core.BasePresenter;
import com.valvozo.qqa.installer.view.FuncView;
import com.valvozo.qqa.installer.http.ResponseConsumer;
import com.valvozo.qqa.installer.http.ResponseData;
import com.valvozo.qqa.installer.model.FuncData;
import com.valvozo.qqa.installer.service.InstallerApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FuncPresenter extends BasePresenter<FuncView> {
   private InstallerApi service;


    public FuncPresenter(CompositeDisposable disposables, InstallerApi service) {
        super(disposables);
        this.service = service;
    }

    /**
     * The token is read from SpHelper at call time. The list reaches the view through a
     * ResponseConsumer that is given the view.
     */
    public void loadFunctions() {
        getView().showLoading();
        getDisposables().add(
                service.getMenuUsingOrNotList(SpHelper.getToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseConsumer<List<FuncData>>(getView()) {
                            @Override
                            public void onSuccess(List<FuncData> list) {
                                showFuncs(list);
                            }

                            public void showFuncs(List<FuncData> list) {
                                getView().showFuncs(list);
                            }
                        }, httpClient)
        );
    }
    /**
     * operate and menuId are sent as given. Loading is hidden first in both outcomes; success puts
     * the view into its empty state, and a failure shows the server message.
     */
    public void submitRequest(String operate, String menuId) {
        getView().showLoading();
        getDisposables().add(
                service.setMenuUsingOrNot(SpHelper.getToken(), menuId, operate)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ResponseData>() {
                            @Override
                            public void accept(@NonNull ResponseData responseData) throws Exception {
                                getView().hideLoading(0L);

                                if (responseData.isSuccess()) {
                                    getView().showEmpty();
                                } else {
                                    getView().showError(responseData.getMessage());
                                }
                            }
                        }, httpClient)
        );
    }

}
