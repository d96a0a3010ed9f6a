package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Callers can only reach children through getRoot() by ID. Argument order still matters, because
 * five parameters share the AppCompatTextView type.
 */
public final class DialogPacketInstallBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    // Only the root view is kept; the child views are accepted but not stored.
    public DialogPacketInstallBinding(@NonNull FrameLayout rootView,
            @NonNull ShapeableImageView imageView, @NonNull LinearLayoutCompat linearLayout,
            @NonNull AppCompatTextView messageText, @NonNull AppCompatTextView confirmText,
            @NonNull AppCompatTextView cancelText, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
