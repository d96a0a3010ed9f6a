/*
 * Binds the dialog_privacy layout: a ConstraintLayout root with an agree button, a content text
 * and a disagree text. inflate builds the tree against an optional parent, adds it when
 * attachToParent is true, and passes the root to bind for the three id lookups.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

public final class DialogPrivacyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The tvContent slot takes any TextView, so the AppCompatTextView tvDisagree would also fit
     * there; order keeps the two apart.
     */
    public DialogPrivacyBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatButton appCompatButton, @NonNull TextView textView, @NonNull AppCompatTextView appCompatTextView) {
        this.rootLayout = constraintLayout;
        this.tvAgree = appCompatButton;
        this.tvContent = textView;
        this.tvDisagree = appCompatTextView;
    }

    /**
     * An AppCompatButton despite the tv prefix, so the view under tv_agree must be a button for
     * bind's cast to pass.
     */
    @NonNull
    public final AppCompatButton tvAgree;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final AppCompatTextView tvDisagree;

    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent so the root's LayoutParams fit it, but attachToRoot stays
        // false. The explicit addView below is what attaches the root, and it needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPrivacyBinding bind(@NonNull View rootView) {
        return new DialogPrivacyBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.tv_agree), rootView.findViewById(R.id.tv_content),
                rootView.findViewById(R.id.tv_disagree));
    }
}
