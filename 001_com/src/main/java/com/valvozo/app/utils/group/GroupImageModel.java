package com.valvozo.app.utils.group;

import android.graphics.drawable.Drawable;

import java.util.Arrays;

/** A group avatar for Glide: up to four member faces tiled into one picture (see GroupImageLoaders). */
public class GroupImageModel {
    private final Drawable placeholder;
    private final String[] urls;

    public GroupImageModel(Drawable placeholder, String[] urls) {
        this.placeholder = placeholder;
        this.urls = urls == null ? new String[0] : urls;
    }

    public Drawable getPlaceholder() {
        return placeholder;
    }

    public String[] getUrls() {
        return urls;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GroupImageModel && Arrays.equals(urls, ((GroupImageModel) o).urls);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(urls);
    }

    @Override
    public String toString() {
        return "group:" + Arrays.toString(urls);
    }
}
