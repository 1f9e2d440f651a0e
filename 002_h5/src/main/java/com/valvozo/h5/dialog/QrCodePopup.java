/*
 * Full-screen popup that renders the given text as a QR code bitmap with CodeUtils and lets the
 * user save that bitmap. The constructor sizes the popup to the screen, inflates the layout, wires
 * the back and save controls and generates the code straight away. qrBitmap is therefore set
 * before any save tap, unless content was null. On save, the loading indicator is shown as a busy
 * flag, saveBitmap requests storage permission and writes a PNG to DCIM, and a toast on the main
 * thread reports the result.
 */
package com.valvozo.h5.dialog;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.valvozo.h5.base.AppTheme;
import com.valvozo.h5.utils.ToastUtils;
import com.valvozo.web.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QrCodePopup extends PopupWindow {

    private int screenWidth;            // 屏幕宽
    private int screenHeight;           // 屏幕高
    private Activity activity;
    private View contentView;
    private ImageView qrImageView = null;
    /**
     * Stays null until generateQrCode succeeds; onSaveClicked refuses to save while it is null.
     */
    private Bitmap qrBitmap = null;
    private String content;
    private ImageView loadingIv;
    private ObjectAnimator loadingAnimator;

    /**
     * constructor
     */
    public QrCodePopup(Activity a, String content) {
        this.activity = a;
        this.content = content;
        // The screen is measured before setWidth and setHeight, which take its values to make the
        // popup full screen.
        measureScreen(a);
        setWidth(this.screenWidth);
        setHeight(this.screenHeight);

        contentView = LayoutInflater.from(a).inflate(R.layout.activity_2dcode_image, null);
        setContentView(contentView);

        // The transparent background, together with outside-touchable and focusable, lets a touch
        // outside the popup or the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);

        TextView titleTv = (TextView) contentView.findViewById(R.id.tvTittle);
        titleTv.setText("");

        View titleBar = contentView.findViewById(R.id.titleBar);
        // The title bar takes the app's primary theme colour.
        titleBar.setBackgroundColor(AppTheme.primaryColor);

        ImageView backIv = (ImageView) contentView.findViewById(R.id.ivBack);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The title bar's right-hand text view acts as the save control.
        TextView saveTv = (TextView) contentView.findViewById(R.id.tvRightTitle);
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClicked();
            }
        });

        this.qrImageView = (ImageView) contentView.findViewById(R.id.image_content);
        this.loadingIv = (ImageView) contentView.findViewById(R.id.centerIv);
        // Generated last because it draws into qrImageView, which must already be looked up from
        // the inflated layout.
        generateQrCode();
    }

    private void onSaveClicked() {
        // Without a generated bitmap (content was null) there is nothing to save.
        if (qrBitmap == null) {
            ToastUtils.show(activity, "");
            return;
        }

        // A visible indicator means a save is already running, so the tap is refused.
        if (loadingIv != null && loadingIv.getVisibility() == View.VISIBLE) {
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            return;
        }

        // The spinner stays visible until the subscriber hides it; meanwhile it blocks repeated
        // taps through the check above.
        showLoading();

        // Subscribed on the io scheduler and observed on the main thread, so hideLoading and the
        // toasts run on the UI thread.
        saveBitmap(activity, qrBitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        hideLoading();
                        // true means the file was written and the media scanner was notified.
                        // false means opening or writing the file failed.
                        if (aBoolean) {
                            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        // Errors for unmounted storage or denied permission carry a message, which
                        // is shown when it is present.
                        if (!TextUtils.isEmpty(throwable.getMessage())) {
                            Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Any earlier animation is cancelled before a new one starts, so only one animator rotates the
     * image. It turns once every 2 seconds and repeats without end.
     */
    private void showLoading() {
        loadingIv.setVisibility(View.VISIBLE);
        loadingIv.setImageResource(R.mipmap.loading);
        cancelAnimation();
        ObjectAnimator rotation = ObjectAnimator.ofFloat(loadingIv, "rotation", 0f, 360f);
        rotation.setDuration(2000);
        rotation.setRepeatCount(-1);
        rotation.start();
        loadingAnimator = rotation;
    }

    private void hideLoading() {
        cancelAnimation();
        loadingIv.setVisibility(View.GONE);
    }

    /**
     * Stops both the property animator and any view Animation on loadingIv.
     */
    private void cancelAnimation() {
        if (loadingAnimator != null) loadingAnimator.cancel();
        if (loadingIv.getAnimation() != null) {
            loadingIv.getAnimation().cancel();
        }
    }

    /**
     * Writes the given Bitmap as a PNG into external storage's DCIM folder and emits true, or
     * false on an I/O failure. The mount check runs when this is called. The permission request
     * and the write run only on subscription, where a denied permission becomes onError.
     */
    public static Observable<Boolean> saveBitmap(final Activity activity, final Bitmap bitmap) {
        if (getSdcardIfMounted() == null) {
            return Observable.error(new Exception("\u8bbe\u5907\u81ea\u5e26\u7684\u5b58\u50a8\u4e0d\u53ef\u7528"));
        }
        return new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .map(new Function<Boolean, Boolean>() {

                    @Override
                    public Boolean apply(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            throw new RuntimeException("\u4fdd\u5b58\u56fe\u7247\u9700\u8981\u4f7f\u7528\u5b58\u50a8\u6743\u9650\uff0c\u8bf7\u6388\u6743!");
                        }
                        String savePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM;
                        // The file name is the current local time as yyyyMMddHHmmss plus .png, so
                        // names are distinct only down to the second.
                        String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".png";
                        File file = new File(savePath, fileName);
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();
                        } catch (FileNotFoundException e) {
                            // Open and write failures become false, not an error, so the
                            // subscriber shows its failure toast.
                            return false;
                        } catch (IOException e) {
                            return false;
                        }
                        Uri uri = Uri.fromFile(file);
                        // Notifies the media scanner so the saved file appears in gallery apps.
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        return true;
                    }

                });
    }

    /**
     * Returns the external storage root only when its state is MEDIA_MOUNTED, and null otherwise.
     */
    public static File getSdcardIfMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStorageDirectory() : null;
    }

    /**
     * 生成二维码图片
     */
    private void generateQrCode() {
        // The code is a square whose side is the shorter screen side minus 100 px; e.g. a 1080 x
        // 1920 screen gives 980 x 980, and in landscape the height is the shorter side.
        if (this.content != null) {
            WindowManager window = activity.getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            window.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            int height = outMetrics.heightPixels;
            // 生成二维码图片
            if (width > height) {
                qrBitmap = CodeUtils.createImage(this.content, height - 100, height - 100, null);
            } else {
                qrBitmap = CodeUtils.createImage(this.content, width - 100, width -
                    100, null);
            }
            qrImageView.setImageBitmap(qrBitmap);
        } else {
            // With null content no bitmap is made, so qrBitmap stays null and the save control is
            // refused later.
            ToastUtils.show(activity, "");
        }
    }

    /**
     * Reads the default display's size in pixels; the constructor uses it as the popup's width and
     * height.
     */
    private void measureScreen(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
    }
}
