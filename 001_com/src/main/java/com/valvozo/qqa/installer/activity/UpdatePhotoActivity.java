/*
 * Shows the user's avatar and replaces it with a photo from the camera or gallery. The avatar is
 * loaded with Glide from the SpHelper face value resolved through AppApplication. When a photo is
 * picked, it is uploaded, the returned src is saved with updateFace, the returned path becomes the
 * stored face, and updateAvatarProfile is fired. The main-thread consumer then posts a
 * PhotoChangeEvent, toasts, reloads the avatar and sets result code 1; any failure in the chain
 * reaches a toast.
 */
package com.valvozo.qqa.installer.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.core.BaseActivity;
import com.valvozo.qqa.installer.http.ResponseData;
import com.valvozo.qqa.installer.model.UploadFileResponse;
import com.valvozo.qqa.installer.service.InstallerApi;
import com.valvozo.qqa.installer.widget.GalleryHelper;
import com.valvozo.qqs.installer.event.PhotoChangeEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class UpdatePhotoActivity extends BaseActivity implements GalleryFinal.OnHanlderResultCallback {

   @BindView(R.id.ivPhoto)
   ImageView ivPhoto;
   /**
    * Created in onCreate with this activity and used by the options menu to open the camera or the
    * gallery.
    */
   private GalleryHelper photoPicker;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setTitleText("头像");
      ButterKnife.bind(this);
      refreshAvatar();
      photoPicker = new GalleryHelper(this);
   }
   //刷新头像
   private void refreshAvatar() {
      String face = SpHelper.getString("face");
      // Reads face from SpHelper each time, so after a successful save it shows the newly stored
      // path.
      String avatar = AppApplication.resolveUrl(face);
      loadAvatarImage(avatar);
   }

   @Override
   protected int getLayoutResId() {
      return R.layout.activity_update_photo;
   }

   private void loadAvatarImage(String photoPath) {
      Log.d("photoPath", photoPath);
      showLoading();
      RequestOptions options = new RequestOptions()
            .error(R.mipmap.photo_default)
            .dontAnimate()
            .dontTransform();
      Glide.with(this).load(photoPath).apply(options).into(new SimpleTarget<Drawable>() {
         @Override
         public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            hideLoading(0L);
            ivPhoto.setImageDrawable(resource);
         }

         @Override
         public void onLoadFailed(Drawable resource) {
            // With the error option set, the drawable passed here is photo_default, so a failed
            // load shows the default picture.
            Log.e("Glide", "加载失败");
            ivPhoto.setImageDrawable(resource);
            hideLoading(0L);
         }
      });
   }

   /**
    * 1、上传图片到服务器
    * 2、图片服务正常上传返回图片地址
    * 2、使用图片地址请求保存接口
    * 3、保存接口成功，更新本地SP的face标记
    * 4、更新通知服务器上的头像地址
    */
   @Override
   public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
      showLoading();
      // Only the first picked photo is uploaded, as a form part named "file" carrying the file's
      // own name and the image/png media type.
      List<MultipartBody.Part> parts = new ArrayList<>();
      File file = new File(resultList.get(0).getPhotoPath());
      RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
      parts.add(MultipartBody.Part.createFormData("file", file.getName(), body));
      final InstallerApi api = AppApplication.getRemoteServiceFrom(this);
      // With no service there is nothing to call, so the indicator is hidden and the method
      // returns without a toast.
      if (api == null) {
         hideLoading(0L);
         return;
      }
      // The upload and both follow-up requests are chained with flatMap and run on an io thread.
      // Only the final consumers run on the main thread, and the subscription goes to
      // addDisposable.
      addDisposable(api.uploadImImages(SpHelper.getToken(), parts)
         .flatMap(new Function<ResponseData<List<UploadFileResponse>>, ObservableSource<Boolean>>() {

             @Override
             public ObservableSource<Boolean> apply(ResponseData<List<UploadFileResponse>> listResponseData) throws Exception {
                 if (listResponseData.isSuccess()) {
                     // Both src and path come from the first item of the upload reply: src is sent
                     // to updateFace, and path is what gets stored locally.
                     return saveAvatarPath(listResponseData.getObj().get(0).getSrc(), listResponseData.getObj().get(0).getPath(), api);
                 } else {
                     // A rejected upload becomes an error with a fixed message, which the error
                     // consumer shows in a toast.
                     throw new Exception("上传失败");
                 }
             }
         }).subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new Consumer<Boolean>() {

             @Override
             public void accept(Boolean aBoolean) throws Exception {
                 hideLoading(0L);
                 EventBus.getDefault().post(new PhotoChangeEvent());
                 ToastUtils.show("头像更新成功");
                 // The screen stays open: it reloads the avatar from the face just saved and sets
                 // result code 1 instead of finishing.
                 refreshAvatar();
                 setResult(1);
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
    * Calls updateFace with the token, the uploaded src and the stored nickname. On success, the
    * local face becomes the upload path, updateAvatarProfile is started with its outcome ignored,
    * and a single true is emitted. On failure, the server message is thrown and ends in the error
    * toast.
    */
   private Observable<Boolean> saveAvatarPath(@NonNull final String src, @NonNull final String path, final InstallerApi api) {
      return api.updateFace(SpHelper.getToken(), src, SpHelper.getString("nickname"))
              .flatMap(new Function<ResponseData<String>, ObservableSource<Boolean>>() {
                  @Override
                  public ObservableSource<Boolean> apply(ResponseData<String> responseData) throws Exception {
                      hideLoading(0L);
                      if (responseData.isSuccess()) {
                          SpHelper.putString("face", path);
                          updateAvatarProfile(path, api).subscribe();
                          return Observable.just(true);
                      } else {
                          throw new Exception(responseData.getMessage());
                      }
                  }
              });
   }

   /**
    * Builds the changeNameAndThumbnail request from the token, phone, stored nickname, the given
    * path and the device id, and maps the reply to its success flag. The request runs only once
    * subscribed.
    */
   private Observable<Boolean> updateAvatarProfile(@NonNull String src, final InstallerApi api) {
      SpHelper.getString("nickname");
      return api.changeNameAndThumbnail(SpHelper.getToken(),
              SpHelper.getPhone(),
              SpHelper.getString("nickname"),
              src,
              SpHelper.getDeviceId(getApplicationContext()))
              .map(new Function<ResponseData, Boolean>() {
                  @Override
                  public Boolean apply(ResponseData responseData) throws Exception {
                      return responseData.isSuccess();
                  }
              });
   }

   @Override
   public void onHanlderFailure(int requestCode, String errorMsg) {
      Log.e("UpdatePhoto", errorMsg);
      ToastUtils.show(errorMsg);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.menu_chose_photo, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      // The two menu items choose the photo source.
      if (id == R.id.action_take_photo) {
         photoPicker.openCamera();
         return true;
      } else if (id == R.id.action_from_gallery) {
         photoPicker.openGallery();
         return true;
      }
      return super.onOptionsItemSelected(item);
   }
}
