package com.valvozo.h5.plugin;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvozo.h5.activity.H5Activity;
import com.valvozo.h5.bean.JSCallBack;
import com.valvozo.h5.bean.SelectPicBean;
import com.valvozo.h5.bean.ViewPicBean;
import com.valvozo.h5.bridge.JsHandler;
import com.valvozo.h5.dialog.ImageBrowserPopup;
import com.valvozo.h5.utils.FileUtils;
import com.valvozo.h5.utils.PhotoPicker;
import com.valvozo.h5.utils.ToastUtils;
import com.valvozo.h5.utils.ViewUtils;
import com.valvozo.web.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImagePlugin extends JsHandler{
    @Override
    public String getName() {
        return "imagePlugin";
    }

    @JavascriptInterface
    public void previewImage(String json){
        Log.d("ImagePlugin", "previewImage:" + json);
        try {
            final ViewPicBean viewPicBean = JSON.parseObject(json, ViewPicBean.class);
            final String[] images = viewPicBean.getImages().toArray(new String[viewPicBean.getImages().size()]);
            // Exceptions inside this Runnable occur later on the UI thread and are not caught by
            // the surrounding catch.
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // An empty list opens no popup and sends no reply.
                    if (images == null || images.length == 0) {
                        return;
                    }
                    // strip the local image prefix so the popup gets plain file paths
                    for (int i = 0; i < images.length; i++) {
                        if (images[i].startsWith("http://androidlocalimg")) {
                            images[i] = images[i].replace("http://androidlocalimg", "");
                        }
                    }
                    // current is passed through as given and may be null when the JSON omits it.
                    Integer current = viewPicBean.getCurrent();
                    ImageBrowserPopup imageBrowserPopup = new ImageBrowserPopup(getHostActivity(), images,current);
                    // The popup is placed at the top with zero offsets, using the root view of
                    // this newly created view as the parent argument.
                    View view = new View(getHostActivity());
                    LinearLayout.LayoutParams albumHolderViewLayoutParams = new LinearLayout.LayoutParams(1, ViewUtils.dp2px(13));
                    albumHolderViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    view.setLayoutParams(albumHolderViewLayoutParams);
                    view.setBackgroundColor(ViewUtils.getColor(R.color.gray2));
                    imageBrowserPopup.showAtLocation(view.getRootView(), Gravity.TOP, 0, 0);
                }
            });
        } catch (Exception e) {
            ToastUtils.showError(getHostActivity(), e.getMessage());
        }
    }
    @JavascriptInterface
    public void getImageInfo(String callback,  String path) {
        try {
            Log.d("ImagePlugin", "getImageInfo:" + callback);
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String filePath = FileUtils.getRealPath(path.replace("http://androidlocalimg", ""));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds makes decodeFile read only the header, filling outWidth,
                    // outHeight and outMimeType without allocating pixels; for an undecodable file
                    // the sizes come back as -1 and the type as null.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    String type = options.outMimeType;
                    Map<String, Object> imgInfoMap = new HashMap<String, Object>();
                    imgInfoMap.put("height", options.outHeight);
                    imgInfoMap.put("width", options.outWidth);
                    // File.length gives 0 when the file does not exist, so a missing file reports
                    // size 0 rather than failing.
                    imgInfoMap.put("size", new File(filePath).length());
                    imgInfoMap.put("path", filePath);
                    imgInfoMap.put("name", new File(filePath).getName());
                    imgInfoMap.put("type", type);
                    evaluateJs(callback,JSONObject.toJSONString(imgInfoMap));
                }
            });
        } catch (Exception e) {
            ToastUtils.showError(getHostActivity(), e.getMessage());
        }
    }
    @JavascriptInterface
    public void chooseImage(final String callback, final boolean useCamera, final int count) {

        Log.d("ImagePlugin", "chooseImage:" + callback);
        try{
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(count<=0){
                        Toast.makeText(getHostActivity(),"图片已达到最大张数",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    final PhotoPicker photoPicker = new PhotoPicker(getHostActivity(), new PhotoPicker.Callback() {
                        @Override
                        public void onPhotosSelected(List<PhotoInfo> photoInfoList) {
                            // An empty or null selection sends nothing to the page.
                            if (photoInfoList != null && photoInfoList.size() > 0) {
                                List<String> pathList = new ArrayList<>();
                                for (int i = 0; i < photoInfoList.size(); i++) {
                                    pathList.add("http://androidlocalimg" + photoInfoList.get(i).getPhotoPath());
                                }
                                evaluateJs(callback, JSON.toJSONString(pathList));
                            }
                        }
                    });
                    // requestPermissions only starts an asynchronous prompt with request code 1,
                    // so the checks below still see the state from before the user answers. On a
                    // first call with the camera denied, the empty toast shows even if the user
                    // then grants access.
                    if (ContextCompat.checkSelfPermission(getHostActivity(),Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getHostActivity(),
                                new String[]{Manifest.permission.CAMERA}, 1);
                    }
                    if (ContextCompat.checkSelfPermission(getHostActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getHostActivity(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                    // The camera branch ignores count and needs camera permission already granted;
                    // otherwise only an empty toast appears.
                    if (useCamera) {
                        if (ContextCompat.checkSelfPermission(getHostActivity(),Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getHostActivity(),"",Toast.LENGTH_SHORT).show();
                        }else{
                            photoPicker.takePhoto();
                        }
                    } else {
                        photoPicker.pickPhotos(getHostActivity().getSupportFragmentManager(), count, 0);
                    }
                }
            });
        }catch (Exception e){
            ToastUtils.showError(getHostActivity(),e.getMessage());
        }
    }
    @JavascriptInterface
    public void selectCutImage(final String json) {

        Log.d("ImagePlugin", "selectPic:" + json);
        try {
            final SelectPicBean car = JSON.parseObject(JSON.parseObject(json, JSCallBack.class).getParams(),
                    SelectPicBean.class);
            final double factor = car.getFactor();
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A factor of zero or less shows the invalid width-height ratio toast and
                    // opens no picker.
                    if (factor <= 0) {
                        Toast.makeText(getHostActivity(),"宽高比<=0不合法!",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    PhotoPicker photoPicker = new PhotoPicker(getHostActivity(), new PhotoPicker.Callback() {
                        @Override
                        public void onPhotosSelected(List<PhotoInfo> photoInfoList) {
                            if (photoInfoList != null && photoInfoList.size() > 0) {
                                // The original request is parsed again, so its other fields go
                                // back unchanged and only params is replaced by the JSON array of
                                // prefixed paths.
                                JSCallBack jsCallBack = JSON.parseObject(json, JSCallBack.class);
                                List<String> pathList = new ArrayList<>();
                                for (int i = 0; i < photoInfoList.size(); i++) {
                                    pathList.add("http://androidlocalimg" + photoInfoList.get(i).getPhotoPath());
                                }
                                jsCallBack.setParams(JSON.toJSONString(pathList));
                                // The reply goes to the activity identified by the host's activity
                                // id rather than through evaluateJs.
                                H5Activity.sendCallback(getHostActivity().getActivityId(), jsCallBack);
                            }
                        }
                    });
                    // Limits the pick to one photo and passes the factor as the third argument,
                    // where chooseImage passes 0.
                    photoPicker.pickPhotos(getHostActivity().getSupportFragmentManager(), 1, car.getFactor());
                }
            });
        } catch (Exception e) {
            ToastUtils.showError(getHostActivity(), e.getMessage());
        }
    }
}
