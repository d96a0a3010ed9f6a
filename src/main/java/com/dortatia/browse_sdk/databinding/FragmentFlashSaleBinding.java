package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fendador.browse.widget.NetHintView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the flash sale screen. All view fields are final, set once, and none is optional. No
 * inflate method exists, so callers supply every view.
 */
public final class FragmentFlashSaleBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final NetHintView netHintView;

    @NonNull
    public final View divider;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final MagicIndicator tabIndicator;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final LinearLayoutCompat tabLayoutLeft;

    @NonNull
    public final LinearLayoutCompat tabLayoutRight;

    /**
     * Callers must follow this parameter order, not the field order. tabLayoutLeft and
     * tabLayoutRight share the LinearLayoutCompat type, so passing them swapped compiles and
     * mirrors the tab layouts. The View parameter divider accepts any view, so a misplaced
     * argument of another view type also compiles.
     */
    public FragmentFlashSaleBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout container, @NonNull AppCompatImageView backButton,
            @NonNull LinearLayoutCompat tabLayoutLeft, @NonNull LinearLayoutCompat tabLayoutRight,
            @NonNull MagicIndicator tabIndicator, @NonNull AppCompatTextView titleText,
            @NonNull NetHintView netHintView, @NonNull View divider,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.netHintView = netHintView;
        this.divider = divider;
        this.viewPager = viewPager;
        this.container = container;
        this.tabIndicator = tabIndicator;
        this.backButton = backButton;
        this.titleText = titleText;
        this.tabLayoutLeft = tabLayoutLeft;
        this.tabLayoutRight = tabLayoutRight;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
