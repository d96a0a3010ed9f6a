/*
 * Gives typed access to a dialog view with a LinearLayout root, a title text, a close image and
 * two TextViews for a button label and content. There is no inflate method; the caller inflates
 * the layout and passes the root to bind.
 */
package com.belribex.shop.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

public final class DialogUpdateFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The two plain TextViews are told apart only by order: the first becomes dialogButtonTv,
     * the second dialogContentTv. Swapping them compiles but exchanges the update label and the
     * body text.
     */
    public DialogUpdateFragmentBinding(@NonNull LinearLayout linearLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatImageView appCompatImageView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootLayout = linearLayout;
        this.dialogTitleTv = appCompatTextView;
        this.dialogClose = appCompatImageView;
        this.dialogButtonTv = textView;
        this.dialogContentTv = textView2;
    }

    @NonNull
    public final AppCompatTextView dialogTitleTv;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public final AppCompatImageView dialogClose;

    /**
     * A plain TextView, so any TextView subclass under dialog_button_tv passes bind's cast.
     */
    @NonNull
    public final TextView dialogButtonTv;

    @NonNull
    public final TextView dialogContentTv;

    @NonNull
    public static DialogUpdateFragmentBinding bind(@NonNull View rootView) {
        // The lookup order is title, close, button, content, matching the constructor. The ids
        // dialog_title_tv, dialog_button_tv and dialog_content_tv also appear in
        // DialogCpsdialogFragmentBinding, but each binding reads them only from the root it is
        // given.
        return new DialogUpdateFragmentBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.dialog_title_tv),
                rootView.findViewById(R.id.dialog_close),
                rootView.findViewById(R.id.dialog_button_tv),
                rootView.findViewById(R.id.dialog_content_tv));
    }
}
