/*
 * bind turns a given view into this binding by casting it to RelativeLayout. The constructor keeps
 * that root, and both getters return it unchanged.
 */
package com.belribex.shop.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

public final class DetailNetnoBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    public DetailNetnoBinding(@NonNull RelativeLayout relativeLayout) {
        this.rootLayout = relativeLayout;
    }

    /**
     * Gives the root as a RelativeLayout; getRoot returns the same instance widened to View.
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
    public static DetailNetnoBinding bind(@NonNull View rootView) {
        return new DetailNetnoBinding((RelativeLayout) rootView);
    }
}
