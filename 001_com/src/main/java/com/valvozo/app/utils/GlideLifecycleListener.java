/*
 * Scroll listener for the gallery picker that pauses and resumes Glide requests for its activity
 * when told to; both flags pass straight to the base listener.
 */
package com.valvozo.app.utils;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

import com.bumptech.glide.Glide;

public class GlideLifecycleListener extends PauseOnScrollListener {

    public GlideLifecycleListener(boolean autoRotate, boolean autoScroll) {
        super(autoRotate, autoScroll);
    }


    @Override
    public void resume() {
        Glide.with(getActivity()).resumeRequests();
    }

    @Override
    public void pause() {
        Glide.with(getActivity()).pauseRequests();
    }
}
