package com.valvozo.qqa.installer.widget;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.b_2;

public class GalleryHelper {
    private b_2 config;
    private GalleryFinal.OnHanlderResultCallback callback;

    public GalleryHelper(GalleryFinal.OnHanlderResultCallback callback) {
        config = new b_2.a_2()
                .d(true)
                .a(true)
                .b(true)
                .c(true)
                .e(true)
                .f(true)
                .g(false)
                .a(1)
                .a();
        this.callback = callback;
    }

    public void openGallery() {
        GalleryFinal.a(2, config, callback);
    }

    public void openCamera() {
        GalleryFinal.c(3,
                new b_2.a_2()
                        .d(true)
                        .a(true)
                        .b(true)
                        .c(true)
                        .e(true)
                        .g(false)
                        .f(true)
                        .a(), callback);
    }
}
