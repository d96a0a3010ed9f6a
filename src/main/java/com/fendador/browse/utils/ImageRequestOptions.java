/*
 * Glide request options subclass in which every override calls the RequestOptions method and casts
 * the result back to ImageRequestOptions. A chain of calls therefore keeps this type and can be
 * used wherever the subtype is expected. The casts hold because Glide's builder methods return
 * this instance or a clone of it, and a clone keeps the runtime class. No option is changed or
 * added beyond what RequestOptions itself does.
 */
package com.fendador.browse.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class ImageRequestOptions extends RequestOptions {
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        // Glide rejects a multiplier outside 0–1 with IllegalArgumentException. The value scales
        // the requested size, so 0.5 with a 200 by 100 target loads at 100 by 50.
        return (ImageRequestOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions optionalCenterCrop() {
        // The optional transformations skip resource types that have no matching transformation
        // instead of failing the load.
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
        // Merges onto this instance only the options that were explicitly set on the argument.
        return (ImageRequestOptions) super.apply(options);
    }

    @Override
    @NonNull
    public final ImageRequestOptions autoClone() {
        // After autoClone, changing a locked instance changes a copy instead of throwing.
        return (ImageRequestOptions) super.autoClone();
    }

    @Override
    @CheckResult
    public final ImageRequestOptions clone() {
        // The copy is unlocked, so it can be changed even when this instance is locked.
        return (ImageRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions decode(@NonNull Class resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // The strategy decides whether source data, decoded resources, both or neither are written
        // to the disk cache.
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (ImageRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions error(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.error(drawable);
    }

    @Override
    @NonNull
    public final ImageRequestOptions lock() {
        // Locks this instance in place and returns it.
        return (ImageRequestOptions) super.lock();
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions fitCenter() {
        return (ImageRequestOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions centerInside() {
        return (ImageRequestOptions) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions override(int width, int height) {
        // Loads at this pixel size instead of the target's measured size; for example,
        // override(300, 200) decodes for 300 by 200 whatever the view's size.
        return (ImageRequestOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions placeholder(@DrawableRes int resourceId) {
        // Setting a placeholder by resource id clears one given as a Drawable, and the Drawable
        // form below does the reverse, so the last call wins.
        return (ImageRequestOptions) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions placeholder(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.placeholder(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions priority(@NonNull Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions set(@NonNull Option option, @NonNull Object value) {
        return (ImageRequestOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions signature(@NonNull Key signature) {
        // The signature becomes part of the cache key, so changing it bypasses entries cached
        // under the old signature.
        return (ImageRequestOptions) super.signature(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions transform(@NonNull Transformation<Bitmap> value) {
        // Unlike the optional calls above, this marks the transformation as required for the load.
        return (ImageRequestOptions) super.transform(value);
    }
}
