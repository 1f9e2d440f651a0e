/*
 * Shows a full-screen gallery of image URLs in a popup window, with a page counter, a centre
 * spinner or error icon, and a save button. Each page loads its image through Glide as a file into
 * a large-image view. A successful load is recorded in loadStates, and changing pages shows the
 * spinner only for pages not yet recorded. currentIndex is set from the initial URL and updated on
 * every page change, and it ties the load callbacks, the counter and saving together. Saving asks
 * for storage permission, fetches the file again off the main thread, copies it into the DCIM
 * folder and asks the media scanner to index it.
 */
package com.valvozo.qqa.installer.widget;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.toolsfinal.adapter.RecyclingPagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.shizhefei.view.largeimage.LargeImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valvozo.image.LargeImageTarget;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.AppApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 图片浏览器
 *
 */

public class ImageBrowserPopup extends PopupWindow {

    /**
     * Image addresses in page order; never null after the constructor, because a null argument
     * becomes an empty array.
     */
    private String[] urls;
    /**
     * The page on screen now; it stays -1 only until the constructor picks the start page.
     */
    private int currentIndex = -1;
    private TextView photoOrderView;
    /**
     * Serves as both the loading spinner and the error marker, and saveImage treats its visibility
     * as a busy flag.
     */
    private ImageView centerImage;
    private Activity activity;
    private ViewPager pager;

    private String initialUrl;

    // -1==没成功下载，index 成功-
    private int[] loadStates;

    /**
     * Keeps the running rotation so cancelAnimation can stop it before a new one starts or the
     * icon is hidden.
     */
    private ObjectAnimator loadingAnimator;

    public ImageBrowserPopup(final Activity activity, String[] urls, String defaultUrl) {
        this.activity = activity;
        this.urls = urls;
        if (this.urls == null) {
            this.urls = new String[0];
        }
        this.initialUrl = defaultUrl;
        //设置popupwindow宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置popupwindow高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_image_browser, null);
        this.setContentView(view);
        // The close icon dismisses the popup and the save label starts saveImage for the current
        // page.
        view.findViewById(R.id.crossIv).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.saveTv).setOnClickListener(v -> saveImage());
        //设置背景
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        this.setBackgroundDrawable(dw);
        //设置弹出窗体外部可点击
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setTouchable(true);
        // With clipping off, the popup may extend beyond the screen bounds instead of being
        // clamped inside them.
        this.setClippingEnabled(false);
        loadStates = null;
        // One entry per URL, created before the adapter can report any load.
        loadStates = new int[this.urls.length];
        // -1 means not loaded, and an entry equal to its own index means loaded; for example,
        // loadStates[2] becomes 2 once page 2 succeeds.
        resetLoadStates();

        photoOrderView = (TextView) view.findViewById(R.id.photoOrderTv);
        centerImage = (ImageView) view.findViewById(R.id.centerIv);
        pager = (ViewPager) view.findViewById(R.id.pager);
        // Puts a 15 dp gap between pages, converted to pixels: a density of 3.0 gives 45 px.
        pager.setPageMargin((int) (activity.getResources().getDisplayMetrics().density * 15));
        pager.setAdapter(new RecyclingPagerAdapter() {
            @Override
            public int getCount() {
                return ImageBrowserPopup.this.urls == null ? 0 : ImageBrowserPopup.this.urls.length;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Log.e("ImageBrowser", position + "\t" + (convertView == null));
                // Recycled page views are reused, and a page view is inflated only when none is
                // passed in.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_large_image_view, parent, false);
                }
                // Tapping the image itself closes the whole browser.
                convertView.setOnClickListener(v -> ImageBrowserPopup.this.dismiss());
                // Null or empty entries still get a page, but nothing is loaded for them, so they
                // are never marked loaded.
                if (ImageBrowserPopup.this.urls[position] != null && !"".equals(ImageBrowserPopup.this.urls[position])) {
                    final LargeImageView photoView = (LargeImageView) convertView;
                    photoView.setEnabled(true);
                    LargeImageTarget target = new LargeImageTarget(photoView, null);
                    // Asks Glide for the downloaded file rather than a bitmap, skips the memory
                    // cache, and hands the result to the large-image target.
                    Glide.with(convertView)
                            .asFile()
                            .load(AppApplication.resolveUrl(ImageBrowserPopup.this.urls[position]))
                            .apply(new RequestOptions().skipMemoryCache(true))
                            .listener(new RequestListener<File>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                                        // Only the page on screen controls the spinner, so a
                                                        // background page that finishes or fails does not
                                                        // hide the spinner of the visible page.
                                                        if (position == currentIndex) {
                                                            ImageBrowserPopup.this.hideLoading();
                                                        }
                                                        // The error icon is shown whichever page failed.
                                                        ImageBrowserPopup.this.showLoadError();
                                                        // Returning false lets Glide carry on with its
                                                        // normal handling, so the target still receives the
                                                        // outcome.
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                                        // Recording the page first means returning to it
                                                        // later will not show the spinner again.
                                                        ImageBrowserPopup.this.markLoaded(position);
                                                        if (position == currentIndex) {
                                                            ImageBrowserPopup.this.hideLoading();
                                                        }
                                                        return false;
                                                    }
                                                }
                            ).into(target);
                }

                return convertView;
            }
        });
        // The start page is the position of the initial URL, or 0 when that URL is null or not in
        // the list. For example, urls {a, b, c} with default b start on page 1, and the counter
        // reads 2/3.
        currentIndex = this.findUrlIndex() == -1 ? 0 : this.findUrlIndex();
        pager.setCurrentItem(currentIndex);
        // The pager tag is kept equal to currentIndex here and on every page change.
        pager.setTag(currentIndex);
        // The length check avoids indexing an empty array, so with no URLs no spinner is shown.
        if (loadStates.length > 0 && loadStates[currentIndex] != currentIndex) {
            showLoading();
        }
        photoOrderView.setText((currentIndex + 1) + "/" + this.urls.length);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The spinner appears for any page whose load has not succeeded yet, including
                // pages still in progress.
                if (loadStates[position] != position) {
                    showLoading();
                } else {
                    hideLoading();
                }
                // Must be updated here so that the load callbacks and saveImage refer to the page
                // now shown.
                currentIndex = position;
                photoOrderView.setText((position + 1) + "/" + urls.length);
                pager.setTag(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns the first index whose entry equals initialUrl, so a duplicate URL resolves to its
     * earliest position, and returns -1 when there is no match.
     */
    private int findUrlIndex() {
        if (urls == null || initialUrl == null) {
            return -1;
        }
        for (int i = 0; i < urls.length; i++) {
            if (initialUrl.equals(urls[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows the loading drawable turning from 0 to 360 degrees every 2000 ms, repeating forever.
     * Any earlier animator is cancelled first so two rotations never run at once.
     */
    private void showLoading() {
        centerImage.setVisibility(View.VISIBLE);
        centerImage.setImageResource(R.drawable.loading);
        cancelAnimation();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(centerImage, "rotation", 0.0F, 360.0F);
        objectAnimator.setDuration(2000);
        objectAnimator.setRepeatCount(Animation.INFINITE);
        objectAnimator.start();
        loadingAnimator = objectAnimator;
    }

    /**
     * Stops the rotation before hiding the icon, so no animator keeps running on a view that is
     * gone.
     */
    private void hideLoading() {
        cancelAnimation();
        centerImage.setVisibility(View.GONE);
    }

    /**
     * Keeps the icon visible but stops the spinner before switching to the error drawable.
     */
    private void showLoadError() {
        centerImage.setVisibility(View.VISIBLE);
        cancelAnimation();
        centerImage.setImageResource(R.drawable.load_error);
    }

    /**
     * Stops both the property animator this class started and any view Animation attached to the
     * icon.
     */
    private void cancelAnimation() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        if (centerImage.getAnimation() != null) {
            centerImage.getAnimation().cancel();
        }
    }

    private void markLoaded(int index) {
        loadStates[index] = index;
    }

    private void resetLoadStates() {
        for (int i = 0; i < loadStates.length; i++) {
            loadStates[i] = -1;
        }
    }

    /**
     * Returns early with a saving toast whenever the centre icon is visible, which covers a save
     * in progress as well as a page still loading or showing its error icon.
     */
    private void saveImage() {
        if (centerImage != null && centerImage.getVisibility() == View.VISIBLE) {
            Toast.makeText(activity, "正在保存...", Toast.LENGTH_SHORT).show();
            return;
        }
        // showLoading makes the icon visible, so it acts as the in-progress flag until either
        // subscriber callback calls hideLoading.
        showLoading();
        RxPermissions rxPermissions = new RxPermissions(activity);
        // A denied permission becomes an error whose message is shown as the toast.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .flatMap(granted -> !granted ? Observable.<String>error(new RuntimeException("保存失败")) : Observable.<String>create(
                        emitter -> {
                            // Runs on the io scheduler, so the blocking get is allowed here. It
                            // waits at most 30 seconds, and a timeout or load failure thrown
                            // inside create reaches the error callback.
                            File srcFile = Glide.with(activity)
                                    .asFile()
                                    .load(AppApplication.resolveUrl(urls[currentIndex]))
                                    .apply(new RequestOptions().skipMemoryCache(true))
                                    .submit()
                                    .get(30, TimeUnit.SECONDS);
                            if (srcFile.isFile() && srcFile.exists()) {
                                // The name is the current local time as 14 digits plus .png, so
                                // two saves within the same second write to the same file.
                                String dirName = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM;
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                                String fileName = sdf.format(new Date()) + ".png";
                                File newFile = new File(dirName, fileName);
                                copyFile(srcFile, newFile);
                                // copyFile reports no failure, so success is judged by the copy
                                // existing and matching the source size.
                                if (!newFile.isFile() || newFile.length() != srcFile.length()) {
                                    emitter.onError(new RuntimeException("保存失败"));
                                    return;
                                }
                                Uri uri = Uri.fromFile(newFile);
                                // Broadcasts the new file's URI so the media scanner indexes it.
                                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                                emitter.onNext(newFile.getAbsolutePath());
                                emitter.onComplete();
                            } else {
                                emitter.onError(new RuntimeException("保存失败"));
                            }
                        }
                ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    hideLoading();
                    if (!TextUtils.isEmpty(s)) {
                        // The image was fully fetched for saving, so the current page counts as
                        // loaded.
                        markLoaded(currentIndex);
                        Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> {
                    hideLoading();
                    // Errors carrying a message, such as the permission or copy failures built
                    // above, show that message, and any error without one shows a default failure
                    // text.
                    if (!TextUtils.isEmpty(throwable.getMessage())) {
                        Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                })
        ;
    }

    /**
     * Copies in 1024-byte chunks until read returns no more bytes. Exceptions are printed and not
     * rethrown, so callers can only judge success by inspecting the target file. Both streams are
     * closed in finally.
     */
    public static void copyFile(File sourceFile, File targetFile) {
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(sourceFile);
            output = new FileOutputStream(targetFile);
            byte[] bf = new byte[1024];
            int len;
            while ((len = input.read(bf)) > 0) {
                output.write(bf, 0, len);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
