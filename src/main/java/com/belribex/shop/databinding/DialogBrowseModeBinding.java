package com.belribex.shop.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogBrowseModeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The two AppCompatTextView arguments are told apart only by order: the first becomes
     * titleText, the second cancelText. The message slot takes any TextView, so an
     * AppCompatTextView passed there also compiles.
     */
    public DialogBrowseModeBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatButton appCompatButton, @NonNull TextView textView, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2) {
        this.rootLayout = constraintLayout;
        this.confirmButton = appCompatButton;
        this.messageText = textView;
        this.titleText = appCompatTextView;
        this.cancelText = appCompatTextView2;
    }

    @NonNull
    public final AppCompatButton confirmButton;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public final TextView messageText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView cancelText;
}
