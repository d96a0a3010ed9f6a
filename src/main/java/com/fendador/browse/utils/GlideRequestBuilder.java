package com.fendador.browse.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Glide request builder whose overrides narrow each chained result to GlideRequestBuilder, so a
 * chain started from GlideRequestManager.as keeps this type. Each cast holds only while the
 * inherited call returns an instance of this class; anything else fails with ClassCastException at
 * the call site.
 */
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    /**
     * Passes every argument unchanged to RequestBuilder; GlideRequestManager.as builds instances
     * this way.
     */
    public GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions sizeMultiplier(@FloatRange(from = 0.0d, to = 1.0d) float sizeMultiplier) {
        return (GlideRequestBuilder) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions B() {
        return (GlideRequestBuilder) super.B();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions transform(@NonNull Transformation transformation) {
        // Goes through D with true rather than super.transform, so a change in super.transform is
        // not picked up here.
        return (GlideRequestBuilder) D(transformation, true);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions F() {
        return (GlideRequestBuilder) super.F();
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder G(@Nullable RequestListener listener) {
        return (GlideRequestBuilder) super.G(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder apply(@NonNull BaseRequestOptions options) {
        return (GlideRequestBuilder) super.apply(options);
    }

    @Override
    @CheckResult
    public final RequestBuilder clone() {
        // The cast requires the copy to keep this runtime class, the same as every other override.
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder N(@Nullable RequestListener listener) {
        return (GlideRequestBuilder) super.N(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder O(@Nullable com.bumptech.glide.gifdecoder.a resource) {
        // O and load(String) both pass through Q, so a change to how Q takes its argument affects
        // both.
        return (GlideRequestBuilder) Q(resource);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder load(@Nullable String path) {
        return (GlideRequestBuilder) Q(path);
    }

    @Override
    @Deprecated
    @CheckResult
    @NonNull
    public final RequestBuilder S() {
        return (GlideRequestBuilder) super.S();
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder T(@NonNull com.bumptech.glide.load.resource.drawable.d transitionOptions) {
        return (GlideRequestBuilder) super.T(transitionOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions decode(@NonNull Class resourceClass) {
        return (GlideRequestBuilder) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions i() {
        return (GlideRequestBuilder) super.i();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions l(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) super.l(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions format(@NonNull DecodeFormat format) {
        return (GlideRequestBuilder) super.format(format);
    }

    /**
     * Unlike every other override, this changes this builder in place, skips the superclass and
     * returns the same instance. That is why it carries no CheckResult.
     */
    @Override
    @NonNull
    public final BaseRequestOptions o() {
        this.v = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions p() {
        return (GlideRequestBuilder) super.p();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions q() {
        return (GlideRequestBuilder) super.q();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions r() {
        return (GlideRequestBuilder) super.r();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions u(@DrawableRes int resourceId) {
        return (GlideRequestBuilder) super.u(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions v(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) super.v(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions set(@NonNull Option option, @NonNull Object value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions z(@NonNull com.bumptech.glide.signature.b signature) {
        return (GlideRequestBuilder) super.z(signature);
    }
}
