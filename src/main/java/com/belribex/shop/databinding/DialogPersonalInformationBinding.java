package com.belribex.shop.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.belribex.shop.widget.NumberPicker;

/**
 * Only the root FrameLayout and the NumberPicker are kept as fields.
 */
public final class DialogPersonalInformationBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    public DialogPersonalInformationBinding(@NonNull FrameLayout frameLayout, @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull NumberPicker numberPicker, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2) {
        this.rootLayout = frameLayout;
        this.numberPicker = numberPicker;
    }

    /**
     * The app's own NumberPicker from com.belribex.shop.widget, not android.widget.NumberPicker.
     */
    @NonNull
    public final NumberPicker numberPicker;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return rootLayout;
    }
}
