/*
 * Pages through the control records of one device, named by uniqueIdentifier, into a
 * CtrlGroupAdapter. reload() restarts at page 1 and replaces the list, and loadMore() requests the
 * next page and appends it. Each response waits at least a second through MinIntervalTransformer.
 * The listener is told after each page whether more pages remain.
 */
package com.valvozo.qqa.anfang.alarm;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.qqa.anfang.adapter.CtrlGroupAdapter;
import com.valvozo.qqa.anfang.bean.EquipmentCtrlBean;
import com.valvozo.qqa.anfang.bean.PagerResponse;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.view.ProgressView;
import com.valvozo.qqa.installer.http.ResponseData;
import com.valvozo.qqa.installer.service.InstallerApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PagedEquipmentLoader {
    private final CtrlGroupAdapter adapter;
    private final ProgressView listener;
    private final String uniqueIdentifier;
    /**
     * Starts at 0, so a loadMore() before any reload() asks for page 1 and, like reload(),
     * replaces the list.
     */
    private int page = 0;

    public PagedEquipmentLoader(CtrlGroupAdapter adapter, ProgressView listener, String uniqueIdentifier) {
        this.adapter = adapter;
        this.listener = listener;
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public void reload() {
        this.page = 1;
        requestPage(this.page);
    }

    public void loadMore() {
        this.page += 1;
        requestPage(this.page);
    }

    private void requestPage(int page) {
        InstallerApi installerApi = AppApplication.getRemoteServiceFrom(AppApplication.getAppContext());
        Observable<ResponseData<PagerResponse<List<EquipmentCtrlBean>>>> observable;
        if (installerApi != null) {
            observable = installerApi.getControlInfo(SpHelper.getToken(), uniqueIdentifier, page);
        } else {
            observable = Observable.error(new NullPointerException("api service is null"));
        }
        Disposable disposable = observable.compose(new MinIntervalTransformer<ResponseData<PagerResponse<List<EquipmentCtrlBean>>>>())
                .map(new Function<ResponseData<PagerResponse<List<EquipmentCtrlBean>>>, PagerResponse<List<EquipmentCtrlBean>>>() {
                    @Override
                    public PagerResponse<List<EquipmentCtrlBean>> apply(ResponseData<PagerResponse<List<EquipmentCtrlBean>>> listResponseData) throws Exception {
                        // An unsuccessful response becomes an empty PagerResponse, so the adapter
                        // calls below receive its empty entity list instead of failing.
                        return listResponseData.isSuccess() ? listResponseData.getObj() : new PagerResponse<List<EquipmentCtrlBean>>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PagerResponse<List<EquipmentCtrlBean>>>() {
                    @Override
                    public void accept(PagerResponse<List<EquipmentCtrlBean>> listPagerResponse) throws Exception {
                        if (adapter != null) {
                            // This reads the page field at callback time, not the page that was
                            // requested.
                            if (PagedEquipmentLoader.this.page == 1) {
                                adapter.setItems(listPagerResponse.getEntityList());
                                listener.finishRefresh();
                            } else {
                                // A later page is appended only while its page number is within
                                // the reported total.
                                if (listPagerResponse.getPageNum() <= listPagerResponse.getTotalPages()) {
                                    adapter.addItems(listPagerResponse.getEntityList());
                                }
                            }
                        }
                        if (listener != null) {
                            // With 3 total pages, hasMore is true after page 2 and false after
                            // page 3.
                            listener.setHasMore(PagedEquipmentLoader.this.page < listPagerResponse.getTotalPages());
                        }
                        if (listener != null) {
                            listener.onLoadComplete();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed loadMore() steps the counter back, so the next loadMore() asks
                        // for the same page again; page 1 never goes below 1.
                        if (PagedEquipmentLoader.this.page > 1) {
                            PagedEquipmentLoader.this.page -= 1;
                        }
                        if (listener != null) {
                            listener.onLoadError();
                        }
                    }
                });
        if (listener != null) {
            listener.addDisposable(disposable);
        }
    }

}
