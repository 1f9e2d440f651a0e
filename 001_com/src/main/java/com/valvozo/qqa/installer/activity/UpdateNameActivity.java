/*
 * Lets the user edit their display name, starting from the nickname kept in SpHelper. The confirm
 * menu item calls submitName, which sends the name with the stored token and face to changeName.
 * On the io thread, a successful reply also updates the local contacts row for this company and
 * phone. On the main thread, success saves the nickname and any returned face, sets result code 2,
 * posts a NameChangeEvent, fires changeNameAndThumbnail and closes the screen, while failures end
 * in a toast.
 */
package com.valvozo.qqa.installer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.im.db.ImDao;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.core.BaseActivity;
import com.valvozo.qqa.installer.http.ResponseData;
import com.valvozo.qqa.installer.model.User;
import com.valvozo.qqs.installer.event.NameChangeEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class UpdateNameActivity extends BaseActivity {

   @BindView(R.id.etName)
   EditText etName;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setTitleText("姓名");
      ButterKnife.bind(this);
      loadNickname();
   }

   @Override
   protected int getLayoutResId() {
      return R.layout.activity_update_name;
   }

   private void loadNickname() {
      String nickname = SpHelper.getString("nickname");
      etName.setText(nickname);
      // Moves the cursor to the end of the loaded text, e.g. after "Tom" it sits at position 3.
      etName.setSelection(etName.length());
   }

   @OnClick(R.id.ivClear)
   public void clear() {
      // Reached through the generated binding's ivClear listener; it only empties the field and
      // sends nothing.
      etName.setText(null);
   }

   public void submitName() {
      // The text is sent as typed, without trimming or checks, so an empty name is submitted too.
      final String name = etName.getText().toString();
      showLoading();
      // Because of subscribeOn(Schedulers.io()), the request and the doOnNext database write run
      // on an io thread. observeOn moves only the final consumers to the main thread.
      addDisposable(AppApplication.getRemoteServiceFrom(this)
                            .changeName(SpHelper.getToken(), name,
                                            SpHelper.getString("face"))
                            .doOnNext(new Consumer<ResponseData<User>>() {
                               @Override
                               public void accept(final ResponseData<User> userResponseData) throws Exception {
                                  // A failed reply leaves the contacts table untouched; the
                                  // main-thread consumer then turns it into an error.
                                  if (!userResponseData.isSuccess()) {
                                     return;
                                  }
                                  // When the reply carries a non-empty face, the contacts row gets
                                  // both name and face, otherwise only name. Either way the row is
                                  // matched by the stored company id and phone.
                                  if (userResponseData.getObj() != null && !TextUtils
                                        .isEmpty(userResponseData.getObj().getFace())) {
                                     ImDao.getInstance(getApplicationContext())
                                          .updateRow("contacts",
                                                     new String[]{"name", "face"},
                                                     new Object[]{name, userResponseData.getObj().getFace()},
                                                     new String[]{"company_id", "phone"},
                                                     new String[]{SpHelper.getCompanyId(),
                                                                  SpHelper.getPhone()});
                                  } else {
                                     ImDao.getInstance(getApplicationContext())
                                          .updateRow("contacts",
                                                     new String[]{"name"},
                                                     new Object[]{name},
                                                     new String[]{"company_id", "phone"},
                                                     new String[]{SpHelper.getCompanyId(),
                                                                  SpHelper.getPhone()});
                                  }
                               }

                            }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ResponseData<User>>() {
                               @Override
                               public void accept(@NonNull ResponseData<User> responseData) throws Exception {
                                  hideLoading(0L);
                                  // Local state changes only after the server accepted the name,
                                  // so a failed call keeps the old nickname in SpHelper.
                                  if (responseData.isSuccess()) {
                                     //更新本地key
                                     SpHelper.putString("nickname", name);
                                     //更新本地的头像地址
                                     if (responseData.getObj() != null && !TextUtils.isEmpty(responseData
                                                                                                   .getObj()
                                                                                                   .getFace())) {
                                        // The face is overwritten only when the reply has one, so
                                        // an empty value never clears the stored avatar.
                                        SpHelper.putString("face", responseData.getObj().getFace());
                                     }
                                     // Result code 2 goes back to the caller and the
                                     // NameChangeEvent to EventBus subscribers. syncNameToServer
                                     // reads face from SpHelper, so it runs after that value was
                                     // saved.
                                     setResult(2);
                                     EventBus.getDefault().post(new NameChangeEvent());
                                     //更新通知服务器上我的信息
                                     syncNameToServer(name);
                                     //退出并参数返回
                                     finish();
                                  } else {
                                     // In RxJava 2, an exception thrown by the onNext consumer
                                     // disposes the subscription and is passed to the error
                                     // consumer below, so the server message ends up in the toast.
                                     throw new Exception(responseData.getMessage());
                                  }
                               }
                            }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                  hideLoading(0L);
                                  ToastUtils.show(throwable.getMessage());
                               }
                            }));
   }

   /**
    * Sends token, phone, the new name, the stored face and the device id to
    * changeNameAndThumbnail. The reply is mapped to its success flag, but it is subscribed without
    * consumers and not passed to addDisposable, so nothing on screen depends on it.
    */
   private void syncNameToServer(final String name) {
      AppApplication.getRemoteServiceFrom(this)
            .changeNameAndThumbnail(SpHelper.getToken(),
                                    SpHelper.getPhone(),
                                    name,
                                    SpHelper.getString("face"),
                                    SpHelper.getDeviceId(getApplicationContext()))
            .map(new Function<ResponseData, Boolean>() {
               @Override
               public Boolean apply(ResponseData responseData) throws Exception {
                  return responseData.isSuccess();
               }
            }).subscribeOn(Schedulers.io()).subscribe();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.menu_confirm, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      if (id == R.id.action_confirm) {
         submitName();
         return true;
      }
      return super.onOptionsItemSelected(item);
   }
}
