/*
 * Full-screen popup that pages through an array of image URLs, loads each page into a zoomable
 * PhotoView with Glide, and shows a page counter, a close button and a save button. The
 * constructor builds everything: the window flags, the pager adapter, the start page and the
 * page-change listener. For each position, loadStates holds the position itself once Glide has
 * delivered the image and -1 otherwise. Page selection and the load callbacks read it together
 * with currentPosition to decide whether the centre indicator spins, hides or shows an error.
 * Saving takes the drawable of the pager's primary page and writes it as a PNG through saveImage,
 * after a storage permission request made through RxPermissions.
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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tbruyelle.rxpermissions2.RxPermissions;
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

public class ImageBrowserPopup extends PopupWindow {
    private int startIndex;
    private String[] urls;
    private TextView orderTv;
    private TextView saveTv;
    private ImageView closeIv;
    private ViewPager pager;
    /**
     * Set by the adapter's setPrimaryItem to the page the pager treats as primary;
     * saveCurrentImage reads its drawable.
     */
    private View currentView;
    /**
     * Stays -1 until the constructor picks the start page. Load callbacks compare against it, so
     * that only the visible page's result changes the loading indicator.
     */
    private int currentPosition = -1;
    Activity activity;
    /**
     * One slot per URL: the position number when that page's image has loaded, and -1 when it has
     * not.
     */
    private int[] loadStates = null;
    private View contentView;
    private int screenWidth;
    private int screenHeight;
    private ImageView loadingIv;
    private ObjectAnimator loadingAnimator;

    public ImageBrowserPopup(Activity a, String[] u, Integer i) {
        this.activity = a;
        this.urls = u;
        this.startIndex = i;

        // Measured first because the popup width and height below come from it.
        measureScreen(a);

        setWidth(this.screenWidth);
        setHeight(this.screenHeight);

        contentView = LayoutInflater.from(a).inflate(R.layout.activity_image_browser, null);
        setContentView(contentView);

        // The transparent background, together with outside-touchable and focusable, lets a touch
        // outside the popup or the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        // Clipping is turned off so the full-screen window may extend beyond the normal screen
        // bounds.
        setClippingEnabled(false);

        closeIv = (ImageView) contentView.findViewById(R.id.crossIv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        saveTv = (TextView) contentView.findViewById(R.id.saveTv);
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCurrentImage();
            }
        });

        // Every slot is reset to -1 (not loaded) before the adapter can create any page.
        loadStates = new int[this.urls.length];
        resetLoadStates();

        orderTv = (TextView) contentView.findViewById(R.id.photoOrderTv);
        loadingIv = (ImageView) contentView.findViewById(R.id.centerIv);

        pager = (ViewPager) contentView.findViewById(R.id.pager);
        DisplayMetrics dm = a.getResources().getDisplayMetrics();
        // Puts a 15 dp gap between pages; e.g. a density of 3.0 gives 45 px.
        int pageMargin = (int) (15 * dm.density);
        pager.setPageMargin(pageMargin);

        pager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A null or empty URL produces no page view for that position.
                if (urls[position] == null || "".equals(urls[position])) {
                    return null;
                }

                PhotoView photoView = new PhotoView(a);
                // enable() switches on the PhotoView's gesture handling, so the image can be
                // zoomed.
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                // SIZE_ORIGINAL loads the image at its own pixel size instead of the view's size,
                // which keeps detail when zooming in. dontAnimate skips Glide's transition.
                Glide.with((Activity) a).load(urls[position])
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .dontAnimate()
                        .fitCenter()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object s, Target<Drawable> target, boolean b) {
                                // Only the page the user is looking at may hide the spinner;
                                // neighbouring pages the pager preloads leave it alone.
                                if (position == currentPosition) {
                                    hideLoading();
                                }
                                showLoadError();
                                // Returning false lets Glide carry on with its normal handling of
                                // the result.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The load is recorded before the visibility check, so a later
                                // onPageSelected for this page finds it ready and hides the
                                // spinner at once.
                                markLoaded(position);
                                if (position == currentPosition) {
                                    hideLoading();
                                }
                                return false;
                            }
                        })
                        .into(photoView);

                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager discards are marked unloaded, so when one is recreated and
                // selected the spinner shows again until Glide delivers it.
                markUnloaded(position);
                container.removeView((View) object);
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // currentView is the page whose drawable a save will use.
                currentView = (View) object;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        // An out-of-range start index falls back to page 0; e.g. with 3 URLs and an index of 5,
        // the browser opens on the first image.
        currentPosition = (getValidStartIndex() == -1 ? 0 : i);
        pager.setCurrentItem(currentPosition);
        // The tag mirrors the current index and is kept in step in onPageSelected.
        pager.setTag(currentPosition);
        // A slot equal to its own position means loaded. Anything else (-1) means the spinner is
        // shown until the load callback hides it.
        if (loadStates[currentPosition] != currentPosition) {
            showLoading();
        }
        // The integer addition happens before the string concatenation, so the counter is 1-based;
        // e.g. position 2 of 5 URLs shows 3/5.
        orderTv.setText(currentPosition + 1 + "/" + urls.length);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The spinner decision uses the new index i before currentPosition is updated.
                // Load callbacks for this page that arrive afterwards then match currentPosition
                // and hide it.
                if (loadStates[i] != i) {
                    showLoading();
                } else {
                    hideLoading();
                }
                currentPosition = i;
                orderTv.setText(i + 1 + "/" + urls.length);
                pager.setTag(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Returns startIndex when urls is non-null and startIndex is below its length, and -1
     * otherwise.
     */
    private int getValidStartIndex() {
        if (this.urls != null && this.startIndex < this.urls.length) {
            return this.startIndex;
        }
        return -1;
    }

    /**
     * Any earlier animation is cancelled first so that two animators never drive the rotation at
     * once. The new one turns 0 to 360 degrees every 2 seconds and repeats without end (repeat
     * count -1) until cancelAnimation runs.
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
     * The indicator stays visible but still, showing the error image instead of the spinner.
     */
    private void showLoadError() {
        loadingIv.setVisibility(View.VISIBLE);
        cancelAnimation();
        loadingIv.setImageResource(R.mipmap.load_error);
    }

    /**
     * Stops both the property animator and any view Animation attached to loadingIv, so the image
     * stops spinning whichever way it was started.
     */
    private void cancelAnimation() {
        if (loadingAnimator != null) loadingAnimator.cancel();
        if (loadingIv.getAnimation() != null) {
            loadingIv.getAnimation().cancel();
        }
    }

    /**
     * Loaded is stored as the position itself rather than as a flag, and checks compare
     * loadStates[p] with p. Position 0 therefore stays distinct from the -1 used for unloaded.
     */
    private void markLoaded(int position) {
        loadStates[position] = position;
    }

    private void markUnloaded(int position) {
        loadStates[position] = -1;
    }

    private void resetLoadStates() {
        for (int i = 0; i < loadStates.length; ++i) {
            loadStates[i] = -1;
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

    private void saveCurrentImage() {
        // A visible indicator means a load or a save is in progress, or the page failed to load,
        // so the save is refused with a toast.
        if (loadingIv != null && loadingIv.getVisibility() == View.VISIBLE) {
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            return;
        }

        // The instanceof check also rejects null.
        if (currentView == null || !(currentView instanceof ImageView)) {
            return;
        }

        // The spinner also acts as a busy flag: while it is visible, a second tap is rejected by
        // the check above.
        showLoading();

        // The chain is subscribed on the io scheduler and observed on the main thread, so
        // hideLoading and the toasts run on the UI thread.
        saveImage(activity, ((ImageView) currentView).getDrawable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        hideLoading();
                        // true means the file was written and the media scanner was notified.
                        // false means the file could not be opened or written.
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
                        // Errors raised in saveImage (storage not mounted, permission denied,
                        // drawable not a bitmap) carry a message, which is shown when it is
                        // present.
                        if (!TextUtils.isEmpty(throwable.getMessage())) {
                            Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Writes the drawable as a PNG into the DCIM folder of external storage and emits true on
     * success or false on an I/O failure. The mount check runs as soon as this is called and
     * yields an error Observable. The permission request and the file writing happen only on
     * subscription, inside map, where a denied permission or a non-bitmap drawable becomes
     * onError.
     */
    public static Observable<Boolean> saveImage(final Activity activity, final Drawable drawable) {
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
                        // Only a BitmapDrawable provides a Bitmap to compress; any other drawable
                        // type, or null, ends in an error.
                        BitmapDrawable b = null;
                        if (drawable instanceof BitmapDrawable) {
                            b = ((BitmapDrawable) drawable);
                        }
                        if (b == null) {
                            throw new RuntimeException("");
                        }

                        String savePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM;
                        // The file name is the current local time as yyyyMMddHHmmss plus .png, so
                        // names are distinct only down to the second.
                        String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".png";
                        File file = new File(savePath, fileName);
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            b.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();
                        } catch (FileNotFoundException e) {
                            // Open and write failures are returned as false rather than thrown, so
                            // the subscriber shows its failure toast instead of its error toast.
                            return false;
                        } catch (IOException e) {
                            return false;
                        }
                        Uri uri = Uri.fromFile(file);
                        // The broadcast asks the media scanner to index the new file so it appears
                        // in gallery apps.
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
}
