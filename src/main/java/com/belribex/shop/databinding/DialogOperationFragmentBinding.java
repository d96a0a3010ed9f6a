package com.belribex.shop.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class DialogOperationFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The close image must be an AppCompatImageView while the operation image may be any
     * ImageView; getRoot returns the LinearLayout.
     */
    public DialogOperationFragmentBinding(@NonNull LinearLayout linearLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull ImageView imageView) {
        this.rootLayout = linearLayout;
        this.closeImage = appCompatImageView;
        this.operationImage = imageView;
    }

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public final ImageView operationImage;
}
