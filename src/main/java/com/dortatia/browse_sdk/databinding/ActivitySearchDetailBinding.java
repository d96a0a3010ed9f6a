package com.dortatia.browse_sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fendador.browse.widget.CustomConstraintLayout;

public final class ActivitySearchDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final CustomConstraintLayout customLayout;

    /**
     * customLayout comes second here but is the last field. Callers must follow this parameter
     * order. Only the root and customLayout are ConstraintLayout types, so a swap between them may
     * still compile, because a CustomConstraintLayout passed as root is accepted if it extends
     * ConstraintLayout.
     */
    public ActivitySearchDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomConstraintLayout customLayout, @NonNull AppCompatImageView backButton,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.customLayout = customLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
