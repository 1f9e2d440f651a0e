/*
 * Compares a server version list with the installed app and with RePlugin plugins, downloads a
 * chosen package, and installs it. A main APK goes to the system package installer; anything else
 * is reinstalled as a plugin. checkUpdate records each plugin entry its loop reaches through
 * PluginLauncher.saveVersions and builds the update list for the VersionView. cacheVersions only
 * records every entry. downloadAndInstall saves the body to saveDir on the io scheduler, then
 * installs and reports on the main thread; failures show an error and reopen the update dialog.
 * Every subscription goes into the shared CompositeDisposable.
 */
package com.valvozo.qqa.installer.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.valvozo.app.utils.CacheDirUtils;
import com.valvozo.app.utils.PluginLauncher;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.core.BasePresenter;
import com.valvozo.qqa.installer.view.VersionView;
import com.valvozo.qqa.installer.http.NetworkTransformers;
import com.valvozo.qqa.installer.http.ResponseConsumer;
import com.valvozo.qqa.installer.model.Versions;
import com.valvozo.qqa.installer.service.InstallerApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class UpdatePresenter extends BasePresenter<VersionView> {
    private String tag = "UpdatePresenter";
    private InstallerApi service;

    public UpdatePresenter(CompositeDisposable disposables, InstallerApi service) {
        super(disposables);
        this.service = service;
    }

    public void checkUpdate() {
        Disposable disposable = service.getVersions()
                .compose(NetworkTransformers.networkCheck(getView()))
                .subscribe(new ResponseConsumer(getView()) {
                    @Override
                    public void onSuccess(Object data) {
                        // Raw cast: the response data is treated as a list of Versions.
                        handleVersions((List) data);
                    }

                    public void handleVersions(final List<Versions> versions) {
                        // Logs each installed plugin's name and version for diagnosis only.
                        List<PluginInfo> infos = RePlugin.getPluginInfoList();
                        for (int i = 0; i < infos.size(); i++) {
                            Log.d("PluginInfo", infos.get(i).getName() + infos.get(i).getVersion());
                        }
                        // No server versions means nothing to update, so the view is told to
                        // proceed as if finished.
                        if (versions == null || versions.size() == 0) {
                            getView().onDownloadFinish();
                            return;
                        }
                        List<Versions> updateList = new ArrayList<>();
                        Versions v;
                        for (int k = 0; k < versions.size(); k++) {
                            v = versions.get(k);
                            int localVersion;
                            if (v.isMainAPK()) {
                                //获取本地显示的版本号
                                localVersion = AppApplication.sInstance.getVersionCode();
                                // A newer main APK with this app's package name replaces any
                                // plugin updates found so far and ends the loop. For example,
                                // [plugin v3 (local 2), main v10 (local 9)] yields only [main],
                                // and later entries are neither saved nor logged.
                                if (v.getVersion() > localVersion && AppApplication.sInstance.getPackageName().equals(v.getPackageName())) {
                                    updateList.clear();
                                    updateList.add(v);
                                    Log.d("CheckVersion", "name:" + v.getName() + " localVersion:" + localVersion + " newVersion:" + v.getVersion());
                                    break;
                                }
                            } else {
                                PluginLauncher.saveVersions(v.getName(), v);

                                // Looks the plugin up by package name first and falls back to its
                                // name when RePlugin returns -1.
                                localVersion = RePlugin.getPluginVersion(v.getPackageName());
                                if (-1 == localVersion) {
                                    localVersion = RePlugin.getPluginVersion(v.getName());
                                }
                                // Only installed plugins (local version above 0) are offered. For
                                // example, local 5 and server 6 adds it, while a plugin not found
                                // under either key is skipped.
                                if (localVersion > 0 && v.getVersion() > localVersion) {
                                    updateList.add(v);
                                }
                            }
                            Log.d("CheckVersion", "name:" + v.getName() + " localVersion:" + localVersion + " newVersion:" + v.getVersion());
                        }
                        if (updateList.size() > 0) {
                            getView().showVersions(updateList);
                        } else {
                            getView().onDownloadFinish();
                        }
                    }
                }, httpClient);
        getDisposables().add(disposable);
    }

    public void downloadAndInstall(final Versions version, final String saveDir) {
        // The file name is the last URL segment, for example ".../files/app.apk" gives "app.apk";
        // a URL without "/" gives the whole string, because lastIndexOf returns -1 and -1 + 1 = 0.
        final String saveName = version.getUrl().substring(version.getUrl().lastIndexOf("/") + 1);
        Disposable disposable = service.downloadFile(version.getUrl())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        getView().showDownloading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(@NonNull ResponseBody responseBody) throws Exception {
                        CacheDirUtils.saveStream(responseBody.byteStream(), saveDir, saveName);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(@NonNull ResponseBody responseBody) throws Exception {
                        getView().hideDownloading();
                        if (version.isMainAPK()) {
                            File file = new File(saveDir, saveName);
                            // 交给系统安装器安装新版本
                            Context context = AppApplication.sInstance;
                            // The content URI authority must match the app's FileProvider
                            // declaration. NEW_TASK is needed when starting from the application
                            // context, and the read grant lets the installer open the file.
                            context.startActivity(new Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                                            "application/vnd.android.package-archive")
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                            // Null marks the main APK path, where installation continues in the
                            // system installer; plugins report their version once installed.
                            getView().showVersion(null);
                        } else {
                            // The old plugin is uninstalled by name before installing the new
                            // file; the result is only logged.
                            Log.d("update", "uninstall success?" + RePlugin.uninstall(version.getName()));
                            PluginInfo info = CacheDirUtils.installFile(new File(saveDir, saveName));
                            if (info == null) {
                                // Throwing here routes to the error consumer below, which shows
                                // the message and the update dialog again.
                                throw new Exception("安装失败!");
                            } else {
                                getView().showVersion(version);
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(@NonNull ResponseBody responseBody) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Logs only when there is a message; the view is told about the error
                        // either way.
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage()))
                            Log.d("DownloadError", throwable.getMessage());
                        getView().showError(throwable.getMessage());
                        getView().showUpdateDialog();
                    }
                });
        getDisposables().add(disposable);
    }

    /** 取消正在进行的下载，presenter 仍可继续使用 */
    public void cancelDownload() {
        // Clears every subscription in the shared composite, including checks started by
        // checkUpdate or cacheVersions.
        getDisposables().clear();
    }

    /**
     * Fetches versions only to store each entry through PluginLauncher.saveVersions; it makes no
     * update decision.
     */
    public void cacheVersions() {
        Disposable disposable = service.getVersions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseConsumer(getView()) {
                    @Override
                    public void onSuccess(Object data) {
                        handleVersions((List) data);
                    }

                    public void handleVersions(List<Versions> version) {
                        if (version == null || version.size() == 0) {
                            // Both the empty path and the normal path end in onDownloadFailed, so
                            // the view moves on the same way after caching.
                            getView().onDownloadFailed();
                            return;
                        }
                        for (int i = 0; i < version.size(); i++) {
                            Versions v = version.get(i);
                            PluginLauncher.saveVersions(v.getName(), v);
                        }
                        getView().onDownloadFailed();
                    }
                }, httpClient);
        getDisposables().add(disposable);
    }
}
