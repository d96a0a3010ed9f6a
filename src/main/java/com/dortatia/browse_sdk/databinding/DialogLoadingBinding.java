/*
 * Inflates the loading dialog's layout and wraps its root FrameLayout; the binding holds no child
 * views.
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

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters, but the inflater never attaches the root, so the
        // addView below is the only place it can be added.
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        // A true flag needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingBinding bind(@NonNull View rootView) {
        return new DialogLoadingBinding((FrameLayout) rootView);
    }
}
