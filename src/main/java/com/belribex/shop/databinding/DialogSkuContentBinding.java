/*
 * Wraps a LinearLayout the caller has already inflated, since there is no inflate or bind here;
 * getRoot returns that same view.
 */
package com.belribex.shop.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps only its root LinearLayout.
 */
public final class DialogSkuContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    public DialogSkuContentBinding(@NonNull LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
