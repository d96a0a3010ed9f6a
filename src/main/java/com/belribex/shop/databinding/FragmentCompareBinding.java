package com.belribex.shop.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;
import com.belribex.shop.widget.CompareSearchView;
import com.fendador.browse.widget.MySmartRefreshLayout;
import com.fendador.browse.widget.NetHintView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentCompareBinding implements ViewBinding {
    /**
     * Ten views in fixed order; the FrameLayout is the root returned by getRoot. The divider slot
     * is a plain View, so any view passed there by mistake still compiles.
     */
    public FragmentCompareBinding(@NonNull FrameLayout frameLayout, @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull ShapeableImageView shapeableImageView, @NonNull AppCompatImageView appCompatImageView, @NonNull MagicIndicator magicIndicator, @NonNull MySmartRefreshLayout mySmartRefreshLayout, @NonNull CompareSearchView compareSearchView, @NonNull NetHintView netHintView, @NonNull View view, @NonNull ViewPager2 viewPager2) {
        this.rootLayout = frameLayout;
        this.filterContainer = linearLayoutCompat;
        this.avatarImage = shapeableImageView;
        this.backImage = appCompatImageView;
        this.tabIndicator = magicIndicator;
        this.refreshLayout = mySmartRefreshLayout;
        this.searchView = compareSearchView;
        this.netHintView = netHintView;
        this.divider = view;
        this.viewPager = viewPager2;
    }

    /**
     * ShapeableImageView extends AppCompatImageView, so the avatar would also fit the backImage
     * slot; keep the two in order.
     */
    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final LinearLayoutCompat filterContainer;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final MagicIndicator tabIndicator;

    @NonNull
    public final MySmartRefreshLayout refreshLayout;

    /**
     * The app's own search widget from com.belribex.shop.widget.
     */
    @NonNull
    public final CompareSearchView searchView;

    @NonNull
    public final NetHintView netHintView;

    @NonNull
    public final View divider;

    @NonNull
    public final ViewPager2 viewPager;

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
