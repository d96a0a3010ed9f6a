/*
 * Binds the dialog_browse_mode layout: a ConstraintLayout root, an agree button, a content text
 * and two more texts, tvNext and tvDisagree. inflate creates the tree with no parent and hands it
 * to bind. bind finds the four children by id and passes them to the constructor in declared
 * order.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

public final class DialogBrowseModeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The two AppCompatTextView arguments are told apart only by order: the first becomes
     * tvNext, the second tvDisagree. The tvContent slot takes any TextView, so an
     * AppCompatTextView passed there also compiles.
     */
    public DialogBrowseModeBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatButton appCompatButton, @NonNull TextView textView, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2) {
        this.rootLayout = constraintLayout;
        this.tvAgree = appCompatButton;
        this.tvContent = textView;
        this.tvNext = appCompatTextView;
        this.tvDisagree = appCompatTextView2;
    }

    /**
     * Named with a tv prefix but typed AppCompatButton, so the view under tv_agree must be a
     * button or bind throws ClassCastException.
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
    public final AppCompatTextView tvNext;

    @NonNull
    public final AppCompatTextView tvDisagree;

    @NonNull
    public static DialogBrowseModeBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_browse_mode, null, false));
    }

    @NonNull
    public static DialogBrowseModeBinding bind(@NonNull View rootView) {
        // tvContent is a plain TextView, so any TextView subclass under tv_content passes the
        // cast. tv_next and tv_disagree must each be an AppCompatTextView.
        return new DialogBrowseModeBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.tv_agree), rootView.findViewById(R.id.tv_content),
                rootView.findViewById(R.id.tv_next), rootView.findViewById(R.id.tv_disagree));
    }
}
