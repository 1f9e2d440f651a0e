/*
 * Fetches Glide's request manager for a view, cast to GlideRequestManager so requests stay typed.
 */
package com.valvozo.app.utils;

import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideUtils {

    public static GlideRequestManager with(View view) {
        return (GlideRequestManager) Glide.with(view);

    }
}
