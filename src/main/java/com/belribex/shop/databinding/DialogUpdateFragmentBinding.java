package com.belribex.shop.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class DialogUpdateFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The two plain TextViews are told apart only by order: the first becomes updateText, the
     * second contentText. Swapping them compiles but exchanges the update label and the body text.
     */
    public DialogUpdateFragmentBinding(@NonNull LinearLayout linearLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatImageView appCompatImageView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootLayout = linearLayout;
        this.titleText = appCompatTextView;
        this.closeImage = appCompatImageView;
        this.updateText = textView;
        this.contentText = textView2;
    }

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final TextView updateText;

    @NonNull
    public final TextView contentText;
}
