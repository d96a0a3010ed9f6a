/*
 * Inflates the flash sale activity's layout, attaches it to a parent when asked, and wraps the
 * root in a binding.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortatia.browse_sdk.R;

/**
 * Holds only the root. The fragment goes into fl_main, which the activity finds by its ID.
 */
public final class ActivityFlashSaleBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public ActivityFlashSaleBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFlashSaleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when asked to attach. The parent still supplies
        // layout parameters, but only the addView below attaches the root, so it is added at most
        // once.
        View root = inflater.inflate(R.layout.activity_flash_sale, parent, false);
        // A true flag needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFlashSaleBinding bind(@NonNull View rootView) {
        return new ActivityFlashSaleBinding((FrameLayout) rootView);
    }
}
