/*
 * Wraps an existing RelativeLayout: bind casts the given view and the constructor stores it.
 * getRootLayout and getRoot return the same object.
 */
package com.belribex.shop.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

public final class DetailDatanoBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    public DetailDatanoBinding(@NonNull RelativeLayout relativeLayout) {
        this.rootLayout = relativeLayout;
    }

    /**
     * Returns the root typed as RelativeLayout, so callers need no cast, unlike with getRoot.
     */
    @NonNull
    public final RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static DetailDatanoBinding bind(@NonNull View rootView) {
        return new DetailDatanoBinding((RelativeLayout) rootView);
    }
}
