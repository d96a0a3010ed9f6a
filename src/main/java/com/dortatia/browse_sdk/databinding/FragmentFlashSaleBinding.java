/*
 * Builds the flash sale page's binding. inflate creates the layout under the optional parent and
 * attaches it only on request. It then passes the root to bind, which finds the nine child views
 * by ID and hands them to the constructor in its parameter order.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dortatia.browse_sdk.R;
import com.fendador.browse.widget.NetHintView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the flash sale screen. All view fields are final, set once, and none is optional.
 */
public final class FragmentFlashSaleBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final NetHintView vHint;

    @NonNull
    public final View vLineMenu;

    @NonNull
    public final ViewPager2 vpContent;

    @NonNull
    public final ConstraintLayout clSearch;

    @NonNull
    public final MagicIndicator miMenu;

    @NonNull
    public final AppCompatImageView ivFlash;

    @NonNull
    public final AppCompatTextView tvFlashHint;

    @NonNull
    public final LinearLayoutCompat llTop;

    @NonNull
    public final LinearLayoutCompat llContent;

    /**
     * Callers must follow this parameter order, not the field order. llTop and llContent share the
     * LinearLayoutCompat type, so passing them swapped compiles and swaps the top bar with the
     * content. The View parameter vLineMenu accepts any view, so a misplaced argument of another
     * view type also compiles.
     */
    public FragmentFlashSaleBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout clSearch, @NonNull AppCompatImageView ivFlash,
            @NonNull LinearLayoutCompat llTop, @NonNull LinearLayoutCompat llContent,
            @NonNull MagicIndicator miMenu, @NonNull AppCompatTextView tvFlashHint,
            @NonNull NetHintView vHint, @NonNull View vLineMenu,
            @NonNull ViewPager2 vpContent) {
        // Only assigns. No argument is checked, so a null that bind gets for a missing ID is
        // stored as it is.
        this.rootView = rootView;
        this.vHint = vHint;
        this.vLineMenu = vLineMenu;
        this.vpContent = vpContent;
        this.clSearch = clSearch;
        this.miMenu = miMenu;
        this.ivFlash = ivFlash;
        this.tvFlashHint = tvFlashHint;
        this.llTop = llTop;
        this.llContent = llContent;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFlashSaleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters, but the inflater never attaches the root, so the
        // addView below adds it at most once.
        View root = inflater.inflate(R.layout.fragment_flash_sale, parent, false);
        // A true flag needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFlashSaleBinding bind(@NonNull View rootView) {
        // The nine lookups follow the constructor's parameter order, with ll_top before
        // ll_content, so a new view needs its lookup at the matching position. findViewById is
        // generic, so an ID whose view has another type throws ClassCastException here. An ID the
        // layout lacks stores null.
        return new FragmentFlashSaleBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.cl_search), rootView.findViewById(R.id.iv_flash),
                rootView.findViewById(R.id.ll_top), rootView.findViewById(R.id.ll_content),
                rootView.findViewById(R.id.mi_menu), rootView.findViewById(R.id.tv_flash_hint),
                rootView.findViewById(R.id.v_hint), rootView.findViewById(R.id.v_line_menu),
                rootView.findViewById(R.id.vp_content));
    }
}
