/*
 * Glide request builder whose load, apply and clone results stay typed as this class, so chained
 * calls can reach applyRequestOptions and the other typed methods. Each base override forwards to
 * a typed twin, and each twin calls the base implementation and casts the result. Because the
 * constructor is package-private, builders are made from this package, as GlideRequestManager.as
 * does.
 */
package com.valvozo.app.utils;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Request builder whose typed methods keep returning this class.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    @Override
    @CheckResult
    public RequestBuilder apply(@NonNull BaseRequestOptions<?> options) {
        // The typed twins call super directly. If one called the overridden method instead, the
        // override and the twin would call each other until the stack overflows.
        return applyRequestOptions(options);
    }

    @Override
    @CheckResult
    public RequestBuilder load(@Nullable Object object) {
        return loadObject(object);
    }

    @Override
    @CheckResult
    public RequestBuilder load(@Nullable String string) {
        return loadString(string);
    }

    @Override
    @CheckResult
    public RequestBuilder clone() {
        return cloneBuilder();
    }

    GlideRequestBuilder(@NonNull Glide glide, RequestManager requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        // Package-private, so only code in this package, such as GlideRequestManager.as, can
        // create one.
        super(glide, requestManager, transcodeClass, context);

    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> applyRequestOptions(@NonNull BaseRequestOptions<?> options) {
        // The cast holds because the base apply returns this same builder, whose runtime class is
        // this one.
        GlideRequestBuilder<TranscodeType> requestOptions =
                (GlideRequestBuilder<TranscodeType>) super.apply(options);
        return requestOptions;
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> addListener(
            @Nullable RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.addListener(listener);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> loadObject(@Nullable Object object) {
        return (GlideRequestBuilder<TranscodeType>) super.load(object);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> loadString(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    @SuppressWarnings({"CheckResult", "unchecked"})
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> cloneBuilder() {
        // Object cloning keeps the runtime class, so the copy can be cast back to this type.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }
}
