/*
 * Declares a Glide request builder whose overrides each call the same-named inherited method and
 * cast the result to GlideRequestBuilder before returning it under the raw base type.
 * GlideRequestManager.as creates every instance. Each cast holds only while the inherited method
 * returns this builder or a clone of it, and clone keeps the runtime class. Because the declared
 * return types are BaseRequestOptions or RequestBuilder, a caller who needs the subclass after
 * chaining must cast again.
 */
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
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    /**
     * Passes everything straight to the base builder; GlideRequestManager.as supplies its own
     * Glide instance, itself as manager, the requested class and its context.
     */
    public GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions sizeMultiplier(@FloatRange(from = 0.0d, to = 1.0d) float sizeMultiplier) {
        // The annotation limits the multiplier to 0.0 through 1.0, so 0.5 asks for a load at half
        // the target size.
        return (GlideRequestBuilder) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions optionalCenterCrop() {
        // Unlike centerCrop below, the optional variants leave resource types alone when they have
        // no registered transformation for them.
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions transform(@NonNull Transformation transformation) {
        // Replaces earlier transformations with this one; the cast then reads the builder or clone
        // that the base returns.
        return (GlideRequestBuilder) super.transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder listener(@Nullable RequestListener listener) {
        // Replaces any listeners set before, whereas addListener below adds one to those already
        // set.
        return (GlideRequestBuilder) super.listener(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder apply(@NonNull BaseRequestOptions options) {
        // Merges the given options into this builder's options, so a later apply wins on any
        // option both set.
        return (GlideRequestBuilder) super.apply(options);
    }

    @Override
    @CheckResult
    public final RequestBuilder clone() {
        // Object cloning keeps the runtime class, which is why every other cast in this class can
        // rely on clone producing a GlideRequestBuilder.
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder addListener(@Nullable RequestListener listener) {
        return (GlideRequestBuilder) super.addListener(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder load(@Nullable Object resource) {
        // The overload is chosen at compile time, so a value statically typed as Object comes here
        // even when it holds a String.
        return (GlideRequestBuilder) super.load(resource);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder load(@Nullable String path) {
        // Static String arguments bind to this overload instead of the Object one above.
        return (GlideRequestBuilder) super.load(path);
    }

    @Override
    @Deprecated
    @CheckResult
    @NonNull
    public final RequestBuilder thumbnail(float sizeMultiplier) {
        // Asks for a thumbnail loaded at sizeMultiplier times the main request's size, as a
        // fraction like the one sizeMultiplier takes.
        return (GlideRequestBuilder) super.thumbnail(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder transition(@NonNull TransitionOptions transitionOptions) {
        return (GlideRequestBuilder) super.transition(transitionOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions decode(@NonNull Class resourceClass) {
        // Sets the resource class that decoding must produce, separately from the transcode class
        // given to the constructor.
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
    public final BaseRequestOptions centerCrop() {
        return (GlideRequestBuilder) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        // Chooses how a source larger than the target is scaled down while decoding.
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions error(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) super.error(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions format(@NonNull DecodeFormat format) {
        return (GlideRequestBuilder) super.format(format);
    }

    /**
     * Unlike every other override, this changes this builder in place and returns the same
     * instance. That is why it carries no CheckResult.
     */
    @Override
    @NonNull
    public final BaseRequestOptions lock() {
        return (GlideRequestBuilder) super.lock();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions fitCenter() {
        return (GlideRequestBuilder) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions centerInside() {
        return (GlideRequestBuilder) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions override(int width, int height) {
        // Fixes the target size in pixels instead of taking it from the view, so override(100, 50)
        // loads at 100 by 50.
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions placeholder(@DrawableRes int resourceId) {
        // Resource id overload; the Drawable overload below covers a drawable already in hand, and
        // the call made last wins.
        return (GlideRequestBuilder) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions placeholder(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) super.placeholder(drawable);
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
        // Stores a value for any decoder or encoder option keyed by the Option instance.
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions signature(@NonNull Key signature) {
        // The key joins the cache key, so a new signature makes earlier cached results miss.
        return (GlideRequestBuilder) super.signature(signature);
    }
}
