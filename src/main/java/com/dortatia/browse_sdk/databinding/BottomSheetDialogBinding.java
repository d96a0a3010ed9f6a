package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root of the bottom-sheet container; its children are reached by ID.
 */
public final class BottomSheetDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public BottomSheetDialogBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
