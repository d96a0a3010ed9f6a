package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Nested as noDataLayout in FragmentDiscountDetailBinding. Only the root is held, so its children
 * must be found from getRoot() by ID.
 */
public final class DetailDatanoBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    public DetailDatanoBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
