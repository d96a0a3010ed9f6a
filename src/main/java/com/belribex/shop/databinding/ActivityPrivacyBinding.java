/*
 * inflate creates the activity_privacy tree with no parent and passes it to bind. bind casts the
 * root to ConstraintLayout and looks up five children by id before handing them to the
 * constructor. All fields are public and final, so callers read the views directly once binding is
 * done.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

/**
 * Privacy screen with a privacy row and a cancel row, a switch and the view over it.
 */
public final class ActivityPrivacyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Both rows are RelativeLayouts, so order alone decides them: the first becomes privacyLy, the
     * second cancelLy. Swapping them compiles and silently swaps the rows.
     */
    public ActivityPrivacyBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RelativeLayout relativeLayout, @NonNull SwitchCompat switchCompat, @NonNull View view, @NonNull RelativeLayout relativeLayout2, @NonNull AppCompatImageView appCompatImageView) {
        this.rootLayout = constraintLayout;
        this.privacyLy = relativeLayout;
        this.individuationSwitchBt = switchCompat;
        this.individuationSwitchView = view;
        this.cancelLy = relativeLayout2;
        this.webBackImg = appCompatImageView;
    }

    @NonNull
    public final AppCompatImageView webBackImg;

    /**
     * Typed as a plain View, so whatever widget carries individuation_switch_view passes the cast
     * in bind.
     */
    @NonNull
    public final View individuationSwitchView;

    @NonNull
    public final RelativeLayout cancelLy;

    @NonNull
    public final SwitchCompat individuationSwitchBt;

    @NonNull
    public final RelativeLayout privacyLy;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_privacy, null, false));
    }

    @NonNull
    public static ActivityPrivacyBinding bind(@NonNull View rootView) {
        // The ids are fetched in constructor order. Moving cancel_ly ahead of privacy_ly still
        // compiles and passes both casts, since both are RelativeLayouts, so nothing reports the
        // swap.
        return new ActivityPrivacyBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.privacy_ly),
                rootView.findViewById(R.id.individuation_switch_bt),
                rootView.findViewById(R.id.individuation_switch_view),
                rootView.findViewById(R.id.cancel_ly), rootView.findViewById(R.id.web_back_img));
    }
}
