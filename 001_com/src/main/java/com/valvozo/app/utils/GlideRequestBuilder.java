package com.valvozo.app.utils;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request builder whose typed methods keep returning this class.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    @Override
    @CheckResult
    public RequestBuilder a(@Nullable RequestListener listener) {
        return addListener(listener);
    }

    @Override
    @CheckResult
    public RequestBuilder a(@NonNull RequestOptions options) {
        return applyRequestOptions(options);
    }

    @Override
    @CheckResult
    public RequestBuilder a(@Nullable Object object) {
        return loadObject(object);
    }

    @Override
    @CheckResult
    public RequestBuilder a(@Nullable String string) {
        return loadString(string);
    }

    @Override
    @CheckResult
    public RequestBuilder b() {
        return cloneBuilder();
    }

    /** @see #cloneBuilder() */
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        return cloneBuilder();
    }

    GlideRequestBuilder(@NonNull Glide glide, RequestManager requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);

    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> applyRequestOptions(@NonNull RequestOptions options) {
        GlideRequestBuilder<TranscodeType> requestOptions =
                (GlideRequestBuilder<TranscodeType>) super.a(options);
        return requestOptions;
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> addListener(
            @Nullable RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.a(listener);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> loadObject(@Nullable Object object) {
        return (GlideRequestBuilder<TranscodeType>) super.a(object);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> loadString(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.a(string);
    }

    @SuppressWarnings({"CheckResult", "unchecked"})
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> cloneBuilder() {
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }
}
