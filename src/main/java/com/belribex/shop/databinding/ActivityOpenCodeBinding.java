/*
 * Binds the activity_open_code layout: a ConstraintLayout root and the back image found under
 * web_back_img. inflate creates the tree with no parent and leaves the rest to bind, which casts
 * the root and looks up the image.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

public final class ActivityOpenCodeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    public ActivityOpenCodeBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView appCompatImageView) {
        this.rootLayout = constraintLayout;
        this.webBackImg = appCompatImageView;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public final AppCompatImageView webBackImg;

    @NonNull
    public static ActivityOpenCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_open_code, null, false));
    }

    @NonNull
    public static ActivityOpenCodeBinding bind(@NonNull View rootView) {
        // If the layout lacks web_back_img, findViewById yields null and webBackImg holds null
        // despite its @NonNull annotation.
        return new ActivityOpenCodeBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.web_back_img));
    }
}
