package com.belribex.shop.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogBrowseModeExitBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The message slot accepts any TextView, an AppCompatTextView included, so a title passed
     * there by mistake compiles; keep the order button, message, title.
     */
    public DialogBrowseModeExitBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatButton appCompatButton, @NonNull TextView textView, @NonNull AppCompatTextView appCompatTextView) {
        this.rootLayout = constraintLayout;
        this.exitButton = appCompatButton;
        this.messageText = textView;
        this.titleText = appCompatTextView;
    }

    @NonNull
    public final AppCompatButton exitButton;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public final TextView messageText;

    @NonNull
    public final AppCompatTextView titleText;
}
