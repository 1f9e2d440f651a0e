package com.valvozo.app.utils;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

import com.bumptech.glide.Glide;

public class GlideLifecycleListener extends PauseOnScrollListener {

    public GlideLifecycleListener(boolean autoRotate, boolean autoScroll) {
        super(autoRotate, autoScroll);
    }


    @Override
    public void b() {
        Glide.with(a()).c();
    }

    @Override
    public void c() {
        Glide.with(a()).b();
    }
}
