/*
 * Lists the user's companies from the server and removes the user from the current company. Both
 * calls show loading on the view, run the request on the io scheduler, deliver on the Android main
 * thread and add their subscription to the shared CompositeDisposable so the owner can cancel it.
 * A successful removal also deletes that company's rows from four local ImDao tables before the
 * view switches to its empty state.
 */
package com.valvozo.qqa.installer.presenter;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.im.db.ImDao;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.core.BasePresenter;
import com.valvozo.qqa.installer.view.CompanyView;
import com.valvozo.qqa.installer.http.ResponseConsumer;
import com.valvozo.qqa.installer.http.ResponseData;
import com.valvozo.qqa.installer.model.CompanyData;
import com.valvozo.qqa.installer.service.InstallerApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CompanyManagePresenter extends BasePresenter<CompanyView> {
    private InstallerApi service;

    public CompanyManagePresenter(CompositeDisposable disposables, InstallerApi service) {
        super(disposables);
        this.service = service;
    }


    /**
     * Token and username are read from SpHelper at call time. The list reaches the view through a
     * ResponseConsumer built with the view, and httpClient is passed as the RxJava error handler.
     */
    public void loadCompanies() {
        getView().showLoading();
        getDisposables().add(
                service.getCompanyList(SpHelper.getToken(), SpHelper.getUsername(), "false")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseConsumer<List<CompanyData>>(getView()) {

                            @Override
                            public void onSuccess(List<CompanyData> list) {

                                showCompanies(list);
                            }

                            public void showCompanies(List<CompanyData> list) {
                                getView().showCompanies(list);
                            }

                        }, httpClient)

        );
    }

    public void deleteCompany() {
        getView().showLoading();
        // Read once and captured, so the request and the local cleanup below use the same company
        // id even if the stored value changes while the request is running.
        final String companyId = SpHelper.getCompanyId();
        Disposable disposable = service.deleteCompanyEmployee(SpHelper.getToken(), companyId)
                .map(new Function<ResponseData, ResponseData>() {
                    @Override
                    public ResponseData apply(ResponseData responseData) throws Exception {
                        if (responseData.isSuccess()) {
                            ImDao imDao = ImDao.getInstance(AppApplication.getAppContext());
                            if (imDao != null) {
                                imDao.deleteWhere("company", "id=?", new String[]{companyId});
                                imDao.deleteWhere("contacts", "company_id=?", new String[]{companyId});
                                imDao.deleteWhere("department", "company_id=?", new String[]{companyId});
                                imDao.deleteWhere("department_contacts", "company_id=?", new String[]{companyId});
                            }
                        }
                        return responseData;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(@NonNull ResponseData responseData) throws Exception {
                        // Loading is hidden in both outcomes. On success the view shows that no
                        // company is left; otherwise the server message is shown as a toast.
                        getView().hideLoading(0L);

                        if (responseData.isSuccess()) {
                            getView().showCompanyEmpty();
                        } else {
                            ToastUtils.show(responseData.getMessage());
                        }
                    }
                }, httpClient);
        getDisposables().add(disposable);
    }

}
