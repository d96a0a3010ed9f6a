package com.belribex.shop.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogPrivacyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The content slot takes any TextView, so an AppCompatTextView title would also fit there;
     * order keeps title and content apart.
     */
    public DialogPrivacyBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatButton appCompatButton, @NonNull TextView textView, @NonNull AppCompatTextView appCompatTextView) {
        this.rootLayout = constraintLayout;
        this.agreeButton = appCompatButton;
        this.contentText = textView;
        this.titleText = appCompatTextView;
    }

    @NonNull
    public final AppCompatButton agreeButton;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public final TextView contentText;

    @NonNull
    public final AppCompatTextView titleText;
}
