/*
 * Supplies the side menu. It reads the top and center menu lists cached in ImDao for the current
 * username and company id, and falls back to the server only when both are empty. A server
 * response is a JSON array whose first element holds the top menus and whose second holds the
 * bottom menus. These are shown and then saved under the same keys loadLocalMenus reads, so the
 * next load can be local. loadBottomMenu separately reads a stored title.
 */
package com.valvozo.qqa.installer.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.db.ImDao;
import com.valvozo.im.models.Menu;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.core.BasePresenter;
import com.valvozo.qqa.installer.view.MenuView;
import com.valvozo.qqa.installer.http.ResponseConsumer;
import com.valvozo.qqa.installer.service.InstallerApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MenuPresenter extends BasePresenter<MenuView> {

    InstallerApi service;

    public MenuPresenter(CompositeDisposable disposables, InstallerApi service) {
        super(disposables);
        this.service = service;
    }

    //请求menu数据
    public void loadMenus() {
        getDisposables().add(
                service.getMainMenuList(SpHelper.getToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseConsumer<String>(getView()) {
                            @Override
                            public void onSuccess(String s) {
                                // Index 0 becomes topMenus and index 1 becomes bottomMenus. Each
                                // element is serialized again and parsed into Menu objects.
                                JSONArray jsonArray = JSON.parseArray(s);
                                List<Menu> topMenus = JSON.parseArray(JSON.toJSONString(jsonArray.get(0)), Menu.class);
                                List<Menu> bottomMenus = JSON.parseArray(JSON.toJSONString(jsonArray.get(1)), Menu.class);
                                getView().showMenus(topMenus, bottomMenus);
                                saveMenus(topMenus, bottomMenus);
                            }
                        }, httpClient)
        );
    }
    //显示底部菜单
    public void loadBottomMenu() {
        // The value stored under left_menu_bottom is passed to the view as its title.
        String bottomTitle = ImDao.getInstance(AppApplication.sInstance).nullToEmpty("left_menu_bottom");
        getView().showTitle(bottomTitle);
    }

    /**
     * Bottom menus are stored under the left_menu_center key, which is the key loadLocalMenus
     * reads them back from.
     */
    private void saveMenus(List<Menu> topMenus, List<Menu> bottomMenus) {
        String username = SpHelper.getUsername();
        String companyId = SpHelper.getCompanyId();
        ImDao.getInstance(AppApplication.sInstance).saveMenus(topMenus, username, companyId, "left_menu_top");
        ImDao.getInstance(AppApplication.sInstance).saveMenus(bottomMenus, username, companyId, "left_menu_center");
    }

    //先读本地menu，本地没有时再请求
    public void loadLocalMenus(Context context) {
        List<Menu> topList = ImDao.getInstance(context).getMenus(SpHelper.getUsername(), SpHelper.getCompanyId(), "left_menu_top");
        List<Menu> bottomList = ImDao.getInstance(context).getMenus(SpHelper.getUsername(), SpHelper.getCompanyId(), "left_menu_center");
        // A server fetch happens only when both lists are null or empty; one non-empty list is
        // enough to show the local data.
        if ((topList == null || topList.size() == 0) && (bottomList == null || bottomList.size() == 0)) {
            loadMenus();
        } else {
            getView().updateMenus(topList, bottomList);
        }

    }

}
