package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root. No inflate method exists, so callers build it around a view they already
 * inflated.
 */
public final class ActivityFlashSaleBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public ActivityFlashSaleBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
