/*
 * Binds the dialog_operation_fragment layout: a LinearLayout root, a close image and an operation
 * image. inflate creates the tree, adds it to a parent when asked, and hands the root to bind,
 * which looks up both images by id.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

public final class DialogOperationFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * AppCompatImageView extends ImageView, so the close image would also fit the imgOperation
     * slot; only argument order keeps the two apart.
     */
    public DialogOperationFragmentBinding(@NonNull LinearLayout linearLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull ImageView imageView) {
        this.rootLayout = linearLayout;
        this.dialogClose = appCompatImageView;
        this.imgOperation = imageView;
    }

    @NonNull
    public final AppCompatImageView dialogClose;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public final ImageView imgOperation;

    @NonNull
    public static DialogOperationFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root LayoutParams from that
        // parent without adding it. When attachToParent is true the root is added by hand, so
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_operation_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOperationFragmentBinding bind(@NonNull View rootView) {
        return new DialogOperationFragmentBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.dialog_close),
                rootView.findViewById(R.id.img_operation));
    }
}
