/*
 * Image loader for the gallery picker that hands each display call to Glide. It resizes the image
 * to the requested width and height and shows the given default drawable while loading and on
 * failure.
 */
package com.valvozo.app.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader2 implements ImageLoader {

    public GlideImageLoader2() {
    }

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView2,
                             Drawable defaultDrawable, int width, int height) {
        // Both caches are bypassed and animation is off, so every call fetches the path afresh at
        // the override size.
        RequestOptions options = new RequestOptions()
               .placeholder(defaultDrawable).error(defaultDrawable)
                .override(width, height).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate();
        Glide.with(activity).load(path).apply(options).into(imageView2);
    }


    @Override
    public void clearMemoryCache() {

    }
}
