package com.belribex.shop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps no view fields and no reference to any layout.
 */
public final class EditCompareSearchBinding implements ViewBinding {
    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }
}
