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
        RequestOptions options = new RequestOptions()
               .a(defaultDrawable).b(defaultDrawable)
                .a(width, height).b(DiskCacheStrategy.b).c(true).g();
        Glide.with(activity).a(path).a(options).a(imageView2);
    }


    @Override
    public void a() {

    }
}
