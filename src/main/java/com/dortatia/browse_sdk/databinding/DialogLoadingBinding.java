package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root. Any child of the loading dialog must be looked up from getRoot() by ID.
 */
public final class DialogLoadingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public DialogLoadingBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
