/*
 * Loads the workbench menu list for the signed-in user and company from InstallerApi, switches one
 * menu's visibility, and writes or reads menus in the local ImDao store under the "platform" kind.
 * refresh keeps its own subscription in a field so that a second call is dropped while a request
 * is running. updateSetting instead adds its subscription to the shared CompositeDisposable from
 * BasePresenter. Network calls run on the io scheduler and reach the MenuListView on the main
 * thread, with the inherited httpClient consumer handling errors. The local methods key rows by
 * whatever username and company id SpHelper holds at call time.
 */
package com.valvozo.qqa.installer.presenter;

import android.content.Context;
import android.util.Log;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.im.db.ImDao;
import com.valvozo.im.models.Menu;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.core.BasePresenter;
import com.valvozo.qqa.installer.core.RetryWithDelay;
import com.valvozo.qqa.installer.view.MenuListView;
import com.valvozo.qqa.installer.http.ResponseData;
import com.valvozo.qqa.installer.model.PlatformData;
import com.valvozo.qqa.installer.service.InstallerApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PlatformPresenter extends BasePresenter<MenuListView> {
    private static final String TAG = "ae";
    private InstallerApi service;
    /**
     * Subscription of the current refresh. While it is non-null and not disposed, a request is in
     * flight; RxJava marks it disposed once the stream ends, which lets the next refresh run.
     */
    private Disposable disposable;

    public PlatformPresenter(CompositeDisposable disposable, InstallerApi service) {
        super(disposable);
        this.service = service;
    }

    public void refresh() {
        // Guard against overlapping refreshes: calls made during a running request return before
        // showLoading, so the loading state is not stacked.
        if (disposable != null && !disposable.isDisposed()) {
            Log.d(TAG, "工作台菜单正在刷新，忽略本次请求");
            return;
        }
        getView().showLoading();
        // The account is captured before the request so the response can be checked against the
        // account active when it arrives.
        final String username = SpHelper.getUsername();
        final String companyId = SpHelper.getCompanyId();

        // retryWhen resubscribes to getAllMenus on failure, following the RetryWithDelay policy,
        // before any error reaches httpClient.
        disposable = service.getAllMenus(SpHelper.getToken())
                .retryWhen(new RetryWithDelay(3, 100))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseData<PlatformData>>() {
                    @Override
                    public void accept(ResponseData<PlatformData> respData) throws Exception {
                        if (respData.isSuccess()) {
                            // The list is shown only if the account is unchanged. For example, if
                            // the user switches from company "A" to "B" mid-request, companyId "A"
                            // no longer equals SpHelper's "B", so stale menus are dropped and the
                            // timestamp is not saved.
                            if (username.equals(SpHelper.getUsername()) && companyId.equals(SpHelper.getCompanyId())) {
                                getView().showMenuList(respData.getObj().getList());
                                SpHelper.saveTimeStamp(respData.getTimeStamp());
                            }
                            // Loading is hidden on every successful response, even when the result
                            // was discarded because of an account switch.
                            if (getView() != null) getView().hideLoading(0L);
                        } else {
                            Log.e("ErrorMessage", "请求失败！code:" + respData.getCode() + ",message:" + respData.getMessage());
                            if (getView() != null) {
                                getView().showError(respData.getMessage());
                                getView().hideLoading(0L);
                            }
                        }
                    }
                }, httpClient);
    }

    /**
     * Sends menuId and action to the server as given. Nothing changes locally; on failure the only
     * feedback is a toast.
     */
    public void updateSetting(final String menuId, String action) {
        getView().showLoading();
        getDisposables().add(service.setMenuDisplayOrHide(SpHelper.getToken(), menuId, action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(@NonNull ResponseData responseData) throws Exception {
                        getView().hideLoading(0L);
                        if (!responseData.isSuccess()) {
                            ToastUtils.showToast("设置失败！");
                        }
                    }
                }, httpClient));
    }

    /**
     * Stores menus under the current username and company with the "platform" kind. The context is
     * used only to obtain the ImDao instance.
     */
    public void saveToDb(List<Menu> menus, Context context) {
        Log.d(getClass().getName(), "save2DB");
        ImDao dao = ImDao.getInstance(context);
        dao.saveMenus(menus, SpHelper.getUsername(), SpHelper.getCompanyId(), "platform");
    }

    /**
     * Reads synchronously on the calling thread, then appends the rows to the view rather than
     * replacing its list.
     */
    public void loadFromLocal() {
        Log.d(getClass().getName(), "loadDataFromLocal");
        ImDao dao = ImDao.getInstance(AppApplication.sInstance);
        List<Menu> menus = dao.getMenus(SpHelper.getUsername(), SpHelper.getCompanyId(), "platform");
        getView().appendMenuList(menus);
    }
}
