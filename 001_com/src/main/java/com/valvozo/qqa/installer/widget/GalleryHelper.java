/*
 * Wraps GalleryFinal so a caller can pick one image from the gallery or take one with the camera.
 * Both paths enable editing, rotation and preview, and force a square crop. Results go to the
 * OnHanlderResultCallback given at construction. The gallery config is built once and reused,
 * while openCamera builds a matching config on each call, minus the one-item selection limit.
 */
package com.valvozo.qqa.installer.widget;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;

public class GalleryHelper {
    private FunctionConfig config;
    private GalleryFinal.OnHanlderResultCallback callback;

    public GalleryHelper(GalleryFinal.OnHanlderResultCallback callback) {
        // setMutiSelectMaxSize(1) caps the selection at a single image, which matches the
        // single-pick call in openGallery.
        config = new FunctionConfig.Builder()
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setEnablePreview(true)
                .setForceCrop(true)
                .setForceCropEdit(false)
                .setMutiSelectMaxSize(1)
                .build();
        this.callback = callback;
    }

    public void openGallery() {
        GalleryFinal.openGallerySingle(2, config, callback);
    }

    public void openCamera() {
        GalleryFinal.openCamera(3,
                new FunctionConfig.Builder()
                        .setEnableEdit(true)
                        .setEnableCrop(true)
                        .setEnableRotate(true)
                        .setCropSquare(true)
                        .setEnablePreview(true)
                        .setForceCropEdit(false)
                        .setForceCrop(true)
                        .build(), callback);
    }
}
