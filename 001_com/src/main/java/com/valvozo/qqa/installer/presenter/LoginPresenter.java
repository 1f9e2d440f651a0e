/*
 * Validates the login input, then posts the MD5 hash of the password to the login endpoint. When a
 * user comes back, its id, token, avatar, nickname, the username and a client URL are stored in
 * SpHelper, and an IM user registration is chained whose token is also stored. Network calls run
 * on the IO scheduler, and results return on the main thread to the UserView through a
 * ResponseConsumer. A view must be attached before login, since every branch calls getView().
 */
package com.valvozo.qqa.installer.presenter;

import android.text.TextUtils;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.CommonUtils;
import com.valvozo.app.utils.Md5Util;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.core.BasePresenter;
import com.valvozo.qqa.installer.http.ResponseConsumer;
import com.valvozo.qqa.installer.model.User;
import com.valvozo.qqa.installer.service.InstallerApi;
import com.valvozo.qqa.installer.view.UserView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class LoginPresenter<V extends UserView> extends BasePresenter<UserView> {

  private InstallerApi service;

  public LoginPresenter(CompositeDisposable disposables, InstallerApi service) {
    super(disposables);
    this.service = service;
  }

  /**
   * Checks run in order: network, username, then password. The first failure shows its string
   * resource and returns before showLoading, so those paths need no hideLoading.
   */
  public void login(String username, String password, String macId, String version) {
    if (!CommonUtils.isNetworkAvailable()) {
      getView().showError(R.string.toast_network_error);
      return;
    }

    if (username == null || username.isEmpty()) {
      getView().showError(R.string.empty_username);
      return;
    }

    if (password == null || password.isEmpty()) {
      getView().showError(R.string.empty_password);
      return;
    }

    getView().showLoading();

    String md5PassKey = Md5Util.md5(password);
    // The IM registration reads the user id and token back from SpHelper, so the puts below must
    // finish before it is built.
    Disposable disposable = service.login(username, md5PassKey, "android", macId, version).flatMap(userResp -> {
      final User user = userResp.getObj();
      if (user != null) {
        SpHelper.put("userId", user.getId());
        SpHelper.put("token", user.getToken());
        SpHelper.put("face", user.getFace());
        SpHelper.put("nickname", user.getNickname());
        SpHelper.put("username", username);
        SpHelper.put("url", AppApplication.getServerUrl(AppApplication.getAppContext()) + "qqs-client/index.html");
      } else {
        // Without a user object, the login response is passed on unchanged and no IM registration
        // is attempted.
        return Observable.just(userResp);
      }

      Timber.tag("file").d("LoginActivity token = > %s", maskSecret(user.getToken()));
      final InstallerApi service = AppApplication.getRemoteServiceFrom(AppApplication.getAppContext());
      return service.registerImUser(SpHelper.getUserId(AppApplication.getAppContext()),
              SpHelper.getToken(AppApplication.getAppContext()),
              username, SpHelper.getDeviceId(), SpHelper.get("face")).map(imResp -> {
        Timber.tag("file").d("LoginActivity ImToken = > %s", maskSecret(imResp.getObj()));
        // The IM token is saved before the login response is re-emitted, so onL2User can read it
        // from SpHelper.
        SpHelper.saveImToken(imResp.getObj());
        return userResp;
      });
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseConsumer(getView()) {
      @Override
      public void onSuccess(Object o) {
        onL2User((User) o);
      }

      public void onL2User(User user) {
        // A missing or empty IM token counts as a failed login. The view gets an error and loading
        // is hidden instead of the user being shown.
        if (!TextUtils.isEmpty(SpHelper.getImToken())) {
          getView().showUser(user);
        } else {
          getView().showError("登录IM失败，请重试!");
          getView().hideLoading(0L);
        }
      }

      // Failures also hide the loading indicator that login showed.
      @Override
      public void showError(String message) {
        super.showError(message);
        getView().hideLoading(0L);
      }
    }, httpClient);

    getDisposables().add(disposable);
  }

  // Logs only whether a secret is present, never its value.
  private static String maskSecret(Object secret) {
    return secret == null ? null : "***";
  }
}
