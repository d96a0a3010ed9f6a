/*
 * inflate creates the dialog_personal_information tree against an optional parent, adds it to that
 * parent when asked, and passes the root to bind. bind casts the root to FrameLayout and fetches
 * four children by id, which the constructor stores in public final fields.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.belribex.shop.widget.NumberPicker;
import com.fendador.apps.R;

/**
 * The root FrameLayout, the content panel, the NumberPicker and the cancel and sure texts.
 */
public final class DialogPersonalInformationBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    /**
     * The two AppCompatTextView arguments differ only by order: the first becomes tvCancel, the
     * second tvSure. A swap compiles but points each field at the other's text.
     */
    public DialogPersonalInformationBinding(@NonNull FrameLayout frameLayout, @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull NumberPicker npMain, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2) {
        this.rootLayout = frameLayout;
        this.llContent = linearLayoutCompat;
        this.npMain = npMain;
        this.tvCancel = appCompatTextView;
        this.tvSure = appCompatTextView2;
    }

    /**
     * The app's own NumberPicker from com.belribex.shop.widget, not android.widget.NumberPicker.
     */
    @NonNull
    public final NumberPicker npMain;

    @NonNull
    public final LinearLayoutCompat llContent;

    @NonNull
    public final AppCompatTextView tvCancel;

    @NonNull
    public final AppCompatTextView tvSure;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogPersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false, because attaching calls addView on
        // it. A non-null parent still supplies LayoutParams to the root even though attachToRoot
        // is false.
        View root = inflater.inflate(R.layout.dialog_personal_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPersonalInformationBinding bind(@NonNull View rootView) {
        return new DialogPersonalInformationBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.ll_content), rootView.findViewById(R.id.np_main),
                rootView.findViewById(R.id.tv_cancel), rootView.findViewById(R.id.tv_sure));
    }
}
