package com.valvozo.h5.utils;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

import com.bumptech.glide.Glide;

/**
 * Pauses Glide's requests while the gallery scrolls.
 */
public class GalleryOptions extends PauseOnScrollListener {
    public GalleryOptions(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        Glide.with(ViewUtils.getContext()).resumeRequests();
    }

    @Override
    public void pause() {
        Glide.with(ViewUtils.getContext()).pauseRequests();
    }
}
