/*
 * Declares a request manager that makes GlideRequestBuilder the builder type of every request made
 * through as. It also makes the stored default options an ImageRequestOptions, wrapping any other
 * kind.
 */
package com.fendador.browse.utils;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder as(@NonNull Class cls) {
        // Every builder made here is a GlideRequestBuilder. The casts in asBitmap, asDrawable and
        // load hold only while those inherited calls build through this method.
        return new GlideRequestBuilder<>(this.glide, this, cls, this.context);
    }

    @Override
    public final void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Options that already have the right type are stored as given.
        if (requestOptions instanceof ImageRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // Copies the given options onto a new ImageRequestOptions through apply, so what is
            // stored here is always an ImageRequestOptions.
            super.setRequestOptions(new ImageRequestOptions().apply(requestOptions));
        }
    }


    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder asBitmap() {
        // Holds because the inherited asBitmap reaches the as method above, as the comment there
        // explains.
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder load(@Nullable String path) {
        return (GlideRequestBuilder) super.load(path);
    }
}
