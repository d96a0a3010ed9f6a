package com.belribex.shop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Its only view is the root layout, which getRoot returns as is.
 */
public final class ActivityDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;

    public ActivityDetailBinding(@NonNull LinearLayoutCompat rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
