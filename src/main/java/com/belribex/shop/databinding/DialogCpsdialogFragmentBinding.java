package com.belribex.shop.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogCpsdialogFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Arguments alternate AppCompatTextView and TextView: title, content, confirm, cancel. Since
     * an AppCompatTextView is a TextView, order alone keeps content and cancel from being swapped.
     */
    public DialogCpsdialogFragmentBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull TextView textView, @NonNull AppCompatTextView appCompatTextView2, @NonNull TextView textView2) {
        this.rootLayout = constraintLayout;
        this.titleText = appCompatTextView;
        this.contentText = textView;
        this.confirmText = appCompatTextView2;
        this.cancelText = textView2;
    }

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public final TextView contentText;

    @NonNull
    public final AppCompatTextView confirmText;

    @NonNull
    public final TextView cancelText;
}
