package com.fendador.browse.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override delegates to RequestOptions and casts the result back, so chained calls keep this
 * type. A parent result of any other class would throw ClassCastException at the cast.
 */
public final class ImageRequestOptions extends RequestOptions {
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        // multiplier must lie in 0..1.
        return (ImageRequestOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions B() {
        return (ImageRequestOptions) super.B();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions F() {
        return (ImageRequestOptions) super.F();
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (ImageRequestOptions) super.apply(options);
    }

    @Override
    @CheckResult
    public final Object clone() {
        // clone delegates to f_3 rather than Object.clone, so both return the same kind of copy.
        return (ImageRequestOptions) super.f_3();
    }

    @Override
    @NonNull
    public final BaseRequestOptions e() {
        return (ImageRequestOptions) super.e();
    }

    @Override
    @CheckResult
    public final BaseRequestOptions f_3() {
        return (ImageRequestOptions) super.f_3();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions decode(@NonNull Class resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (ImageRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions l(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.l(drawable);
    }

    @Override
    @NonNull
    public final BaseRequestOptions o() {
        // Sets field v and returns this directly, without delegating to the parent.
        v = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions p() {
        return (ImageRequestOptions) super.p();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions q() {
        return (ImageRequestOptions) super.q();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions r() {
        return (ImageRequestOptions) super.r();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions override(int width, int height) {
        return (ImageRequestOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions u(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.u(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions v(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.v(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions priority(@NonNull Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions set(@NonNull Option option, @NonNull Object value) {
        return (ImageRequestOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions z(@NonNull com.bumptech.glide.signature.b signature) {
        return (ImageRequestOptions) super.z(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions C(@NonNull h value) {
        throw null;
    }
}
