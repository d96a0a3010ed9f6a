/*
 * Gives typed access to a dialog view: a ConstraintLayout root with an agree button, a content
 * text and a disagree text. There is no inflate method, so the caller inflates a layout and passes
 * its root to bind, which looks up the three children by id.
 */
package com.belribex.shop.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

public final class DialogBrowseModeExitBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The tvContent slot accepts any TextView, an AppCompatTextView included, so tvDisagree passed
     * there by mistake compiles; keep the order tvAgree, tvContent, tvDisagree.
     */
    public DialogBrowseModeExitBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatButton appCompatButton, @NonNull TextView textView, @NonNull AppCompatTextView appCompatTextView) {
        this.rootLayout = constraintLayout;
        this.tvAgree = appCompatButton;
        this.tvContent = textView;
        this.tvDisagree = appCompatTextView;
    }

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
    public static DialogBrowseModeExitBinding bind(@NonNull View rootView) {
        // bind does not check which layout it was given. Any view with a ConstraintLayout root is
        // accepted, and an id absent from it leaves that field null.
        return new DialogBrowseModeExitBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.tv_agree), rootView.findViewById(R.id.tv_content),
                rootView.findViewById(R.id.tv_disagree));
    }
}
