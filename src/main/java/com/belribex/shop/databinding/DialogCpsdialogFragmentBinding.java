/*
 * Gives typed access to a dialog view: a ConstraintLayout root with title, content, button and
 * disagree texts. There is no inflate here; the caller inflates a layout and passes its root to
 * bind, which finds each text by id.
 */
package com.belribex.shop.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

public final class DialogCpsdialogFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Two pairs share a type: AppCompatTextView for title and button, TextView for content and
     * disagree. Swapping within a pair compiles but shows the wrong text, and since an
     * AppCompatTextView also fits a TextView slot, mixing across pairs compiles too.
     */
    public DialogCpsdialogFragmentBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull TextView textView, @NonNull AppCompatTextView appCompatTextView2, @NonNull TextView textView2) {
        this.rootLayout = constraintLayout;
        this.dialogTitleTv = appCompatTextView;
        this.dialogContentTv = textView;
        this.dialogButtonTv = appCompatTextView2;
        this.dialogDisagreeTv = textView2;
    }

    @NonNull
    public final AppCompatTextView dialogTitleTv;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public final TextView dialogContentTv;

    @NonNull
    public final AppCompatTextView dialogButtonTv;

    @NonNull
    public final TextView dialogDisagreeTv;

    @NonNull
    public static DialogCpsdialogFragmentBinding bind(@NonNull View rootView) {
        return new DialogCpsdialogFragmentBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.dialog_title_tv),
                rootView.findViewById(R.id.dialog_content_tv),
                rootView.findViewById(R.id.dialog_button_tv),
                rootView.findViewById(R.id.dialog_disagree_tv));
    }
}
