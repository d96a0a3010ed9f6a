/*
 * inflate builds the activity_splash tree without a parent, and bind casts its root to
 * FrameLayout, which getRoot then returns as a View.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

/**
 * Keeps only its root FrameLayout.
 */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    public ActivitySplashBinding(@NonNull FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_splash, null, false));
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // No children are looked up, so the root's type is the only check; a root that is not a
        // FrameLayout throws ClassCastException.
        return new ActivitySplashBinding((FrameLayout) rootView);
    }
}
