package com.valvozo.image;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

import java.io.File;

/**
 * 把Glide下载好的图片文件交给LargeImageView显示
 */
public class LargeImageTarget extends ViewTarget<LargeImageView, File> {
    private final Drawable placeholder;

    public LargeImageTarget(LargeImageView view, Drawable placeholder) {
        super(view);
        this.placeholder = placeholder;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable drawable) {
        if (placeholder != null) view.setImage(placeholder);
    }

    @Override
    public void onResourceReady(File resource, @Nullable Transition<? super File> transition) {
        view.setImage(new FileBitmapDecoderFactory(resource));
    }
}
