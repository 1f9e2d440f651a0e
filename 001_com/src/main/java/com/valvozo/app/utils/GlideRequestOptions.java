/*
 * Glide request options whose every chained method returns this class, so calls like
 * placeholder(...).error(...) keep the type. Methods with the same signature as the base just
 * narrow the return type. The five base methods sizeMultiplier, signature, decode,
 * useUnlimitedSourceGeneratorsPool and clone instead forward to typed twins with other names:
 * scale, configure, forClass, enableOption and cloneOptions. Each typed method calls the base
 * version and casts, which holds because the base returns these options or a clone of them.
 * GlideRequestManager uses apply to copy plain options into this type.
 */
package com.valvozo.app.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose typed methods keep returning this class, so chained calls stay typed.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    @Override
    @CheckResult
    public RequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        // Forwards to scale, which calls super.sizeMultiplier. If either side called the
        // overridable name without super, the two would loop forever.
        return scale(multiplier);
    }

    @Override
    @CheckResult
    public RequestOptions signature(@NonNull Key setting) {
        return configure(setting);
    }

    @Override
    @CheckResult
    public RequestOptions decode(@NonNull Class<?> resourceClass) {
        return forClass(resourceClass);
    }

    @Override
    @CheckResult
    public RequestOptions useUnlimitedSourceGeneratorsPool(boolean enabled) {
        // A caller holding only a RequestOptions reference still reaches this override and gets
        // these options back, typed as the base class.
        return enableOption(enabled);
    }

    @Override
    @CheckResult
    public RequestOptions clone() {
        return cloneOptions();
    }

    @CheckResult
    public final GlideRequestOptions scale(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(multiplier);
    }

    @CheckResult
    public final GlideRequestOptions enableOption(boolean enabled) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(enabled);
    }

    @CheckResult
    public final GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // This has the same signature as the base method, so it overrides it with a narrower
        // return type instead of adding a new method. The other same-named methods below work the
        // same way.
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    public final GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @CheckResult
    public final GlideRequestOptions placeholder(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @CheckResult
    public final GlideRequestOptions placeholder(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @CheckResult
    public final GlideRequestOptions error(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @CheckResult
    public final GlideRequestOptions error(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    @CheckResult
    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    @CheckResult
    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @CheckResult
    public final GlideRequestOptions configure(@NonNull Key setting) {
        return (GlideRequestOptions) super.signature(setting);
    }

    @CheckResult
    public final GlideRequestOptions cloneOptions() {
        // Object cloning keeps this class at runtime, so the cast on the copy holds.
        return (GlideRequestOptions) super.clone();
    }

    @CheckResult
    public final <T> GlideRequestOptions set(@NonNull Option<T> option, @NonNull T value) {
        // The value's type must match the option's type parameter, which the compiler checks
        // through T.
        return (GlideRequestOptions) super.set(option, value);
    }

    @CheckResult
    public final GlideRequestOptions forClass(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @CheckResult
    public final GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @CheckResult
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @CheckResult
    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @CheckResult
    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @CheckResult
    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @CheckResult
    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @CheckResult
    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @CheckResult
    public final GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    /**
     * Copies each setting made in the given options onto these, so new
     * GlideRequestOptions().apply(plain) yields a typed copy of plain.
     */
    @CheckResult
    public final GlideRequestOptions apply(@NonNull RequestOptions options) {
        return (GlideRequestOptions) super.apply(options);
    }

    public final GlideRequestOptions lock() {
        // After locking, further changes are refused unless autoClone was enabled, in which case
        // each change works on a fresh copy.
        return (GlideRequestOptions) super.lock();
    }

    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }
}
