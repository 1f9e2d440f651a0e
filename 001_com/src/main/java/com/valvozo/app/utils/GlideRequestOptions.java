package com.valvozo.app.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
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
    public RequestOptions a(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        return scale(multiplier);
    }

    @Override
    @CheckResult
    public RequestOptions a(int width, int height) {
        return override(width, height);
    }

    @Override
    @CheckResult
    public RequestOptions a(@Nullable Drawable drawable) {
        return placeholder(drawable);
    }

    @Override
    @CheckResult
    public RequestOptions a(@NonNull DownsampleStrategy strategy) {
        return downsample(strategy);
    }

    @Override
    @CheckResult
    public RequestOptions a(@NonNull Option option, @NonNull Object value) {
        return set(option, value);
    }

    @Override
    @CheckResult
    public RequestOptions a(@NonNull Transformation transformation) {
        return transform(transformation);
    }

    @Override
    @CheckResult
    public RequestOptions a(@NonNull RequestOptions options) {
        return apply(options);
    }

    @Override
    @CheckResult
    public RequestOptions a(@NonNull Priority priority) {
        return priority(priority);
    }

    @Override
    @CheckResult
    public RequestOptions b(@DrawableRes int resourceId) {
        return placeholder(resourceId);
    }

    @Override
    @CheckResult
    public RequestOptions b(@Nullable Drawable drawable) {
        return error(drawable);
    }

    @Override
    @CheckResult
    public RequestOptions b(@NonNull DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    public RequestOptions b(@NonNull com.bumptech.glide.c.h setting) {
        return configure(setting);
    }

    @Override
    @CheckResult
    public RequestOptions b(@NonNull Class resourceClass) {
        return forClass(resourceClass);
    }

    @Override
    @CheckResult
    public RequestOptions b(boolean enabled) {
        return enableOption(enabled);
    }

    @Override
    @CheckResult
    public RequestOptions c() {
        return cloneOptions();
    }

    @Override
    @CheckResult
    public RequestOptions c(@DrawableRes int resourceId) {
        return error(resourceId);
    }

    @Override
    @CheckResult
    public RequestOptions c(boolean skip) {
        return skipMemoryCache(skip);
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        return cloneOptions();
    }

    @Override
    @CheckResult
    public RequestOptions f() {
        return centerCrop();
    }

    @Override
    @CheckResult
    public RequestOptions g() {
        return dontAnimate();
    }

    @Override
    @CheckResult
    public RequestOptions h() {
        return fitCenter();
    }

    @Override
    @CheckResult
    public RequestOptions i() {
        return centerInside();
    }

    @Override
    @CheckResult
    public RequestOptions j() {
        return circleCrop();
    }

    @Override
    @CheckResult
    public RequestOptions k() {
        return dontTransform();
    }

    @Override
    public RequestOptions l() {
        return lock();
    }

    @Override
    public RequestOptions m() {
        return autoClone();
    }

    @CheckResult
    public final GlideRequestOptions scale(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        return (GlideRequestOptions) super.a(multiplier);
    }

    @CheckResult
    public final GlideRequestOptions enableOption(boolean enabled) {
        return (GlideRequestOptions) super.b(enabled);
    }

    @CheckResult
    public final GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.b(strategy);
    }

    @CheckResult
    public final GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    @CheckResult
    public final GlideRequestOptions placeholder(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.a(drawable);
    }

    @CheckResult
    public final GlideRequestOptions placeholder(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.b(resourceId);
    }

    @CheckResult
    public final GlideRequestOptions error(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.b(drawable);
    }

    @CheckResult
    public final GlideRequestOptions error(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.c(resourceId);
    }

    @CheckResult
    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.c(skip);
    }

    @CheckResult
    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    @CheckResult
    public final GlideRequestOptions configure(@NonNull com.bumptech.glide.c.h setting) {
        return (GlideRequestOptions) super.b(setting);
    }

    @CheckResult
    public final GlideRequestOptions cloneOptions() {
        return (GlideRequestOptions) super.c();
    }

    @CheckResult
    public final <T> GlideRequestOptions set(@NonNull Option<T> option, @NonNull T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    @CheckResult
    public final GlideRequestOptions forClass(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.b(resourceClass);
    }

    @CheckResult
    public final GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    @CheckResult
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.f();
    }

    @CheckResult
    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.g();
    }

    @CheckResult
    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.h();
    }

    @CheckResult
    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.i();
    }

    @CheckResult
    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.j();
    }

    @CheckResult
    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.k();
    }

    @CheckResult
    public final GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @CheckResult
    public final GlideRequestOptions apply(@NonNull RequestOptions options) {
        return (GlideRequestOptions) super.a(options);
    }

    public final GlideRequestOptions lock() {
        return (GlideRequestOptions) super.l();
    }

    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.m();
    }
}
