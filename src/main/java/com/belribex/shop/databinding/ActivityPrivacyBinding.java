package com.belribex.shop.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Privacy screen with a switch row and a second row, separated by a divider.
 */
public final class ActivityPrivacyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Both rows are RelativeLayouts, so order alone decides them: the first becomes switchRow, the
     * second itemRow. Swapping them compiles and silently swaps the rows.
     */
    public ActivityPrivacyBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RelativeLayout relativeLayout, @NonNull SwitchCompat switchCompat, @NonNull View view, @NonNull RelativeLayout relativeLayout2, @NonNull AppCompatImageView appCompatImageView) {
        this.rootLayout = constraintLayout;
        this.switchRow = relativeLayout;
        this.privacySwitch = switchCompat;
        this.divider = view;
        this.itemRow = relativeLayout2;
        this.arrowImage = appCompatImageView;
    }

    @NonNull
    public final AppCompatImageView arrowImage;

    @NonNull
    public final View divider;

    @NonNull
    public final RelativeLayout itemRow;

    @NonNull
    public final SwitchCompat privacySwitch;

    @NonNull
    public final RelativeLayout switchRow;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }
}
