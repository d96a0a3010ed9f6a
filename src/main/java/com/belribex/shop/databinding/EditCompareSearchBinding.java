/*
 * Wraps one AppCompatTextView that is the whole view. There is no inflate or bind, so the caller
 * supplies it, and getRoot returns it as a View.
 */
package com.belribex.shop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps only its root, the text that shows the search box.
 */
public final class EditCompareSearchBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView rootLayout;

    public EditCompareSearchBinding(@NonNull AppCompatTextView rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
