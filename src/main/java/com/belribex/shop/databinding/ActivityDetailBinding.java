/*
 * Wraps the activity_detail layout, whose root must be a LinearLayoutCompat, and exposes that root
 * as the binding's view. inflate builds the tree and hands it to bind, which only casts it.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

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

    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root is returned unattached and gets no
        // LayoutParams from a container.
        return bind(inflater.inflate(R.layout.activity_detail, null, false));
    }

    @NonNull
    public static ActivityDetailBinding bind(@NonNull View rootView) {
        // A root of any other type throws ClassCastException here.
        return new ActivityDetailBinding((LinearLayoutCompat) rootView);
    }
}
