/*
 * Binds the fragment_compare layout to ten typed fields: a FrameLayout root, a content container,
 * banner and logo images, a MagicIndicator menu, a refresh layout, the search view, a hint view, a
 * line view and a ViewPager2. inflate creates the tree against an optional parent, adds it when
 * attachToParent is true, and passes the root to bind. bind casts the root and looks up the other
 * nine views by id in constructor order.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fendador.apps.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.belribex.shop.widget.CompareSearchView;
import com.fendador.browse.widget.MySmartRefreshLayout;
import com.fendador.browse.widget.NetHintView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentCompareBinding implements ViewBinding {
    /**
     * Ten views in fixed order; the FrameLayout is the root returned by getRoot. The vLineMenu
     * slot is a plain View, so any view passed there by mistake still compiles.
     */
    public FragmentCompareBinding(@NonNull FrameLayout frameLayout, @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull ShapeableImageView shapeableImageView, @NonNull AppCompatImageView appCompatImageView, @NonNull MagicIndicator magicIndicator, @NonNull MySmartRefreshLayout mySmartRefreshLayout, @NonNull CompareSearchView compareSearchView, @NonNull NetHintView vHint, @NonNull View view, @NonNull ViewPager2 viewPager2) {
        this.rootLayout = frameLayout;
        this.flContent = linearLayoutCompat;
        this.ivBanner = shapeableImageView;
        this.ivTopLogo = appCompatImageView;
        this.miMenu = magicIndicator;
        this.srlMain = mySmartRefreshLayout;
        this.svTopScroll = compareSearchView;
        this.vHint = vHint;
        this.vLineMenu = view;
        this.vpContent = viewPager2;
    }

    /**
     * ShapeableImageView extends AppCompatImageView, so ivBanner would also fit the ivTopLogo
     * slot; keep the two in order.
     */
    @NonNull
    public final ShapeableImageView ivBanner;

    @NonNull
    public final FrameLayout rootLayout;

    /**
     * Named like a FrameLayout but typed LinearLayoutCompat, so the view under fl_content must be
     * a LinearLayoutCompat for bind's cast to pass.
     */
    @NonNull
    public final LinearLayoutCompat flContent;

    @NonNull
    public final AppCompatImageView ivTopLogo;

    @NonNull
    public final MagicIndicator miMenu;

    /**
     * MySmartRefreshLayout and NetHintView come from com.fendador.browse.widget, the same types
     * the subsidy product bindings use for srlMain and vHint.
     */
    @NonNull
    public final MySmartRefreshLayout srlMain;

    /**
     * The app's own search widget from com.belribex.shop.widget.
     */
    @NonNull
    public final CompareSearchView svTopScroll;

    @NonNull
    public final NetHintView vHint;

    /**
     * A plain View, so whatever widget carries the v_line_menu id passes bind's cast.
     */
    @NonNull
    public final View vLineMenu;

    /**
     * vpContent and miMenu are stored as separate views; this binding does not link the indicator
     * to the pager.
     */
    @NonNull
    public final ViewPager2 vpContent;

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentCompareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent gives the root its LayoutParams. The addView that follows needs parent to be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_compare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCompareBinding bind(@NonNull View rootView) {
        // Each id feeds one constructor argument in order. Swapping ids of unrelated types fails
        // at runtime with ClassCastException, and a missing id leaves its field null. Putting
        // iv_top_logo's view into the banner place fails unless that view is a ShapeableImageView,
        // while the banner view passes the cast in the logo place.
        return new FragmentCompareBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.fl_content), rootView.findViewById(R.id.iv_banner),
                rootView.findViewById(R.id.iv_top_logo), rootView.findViewById(R.id.mi_menu),
                rootView.findViewById(R.id.srl_main), rootView.findViewById(R.id.sv_top_scroll),
                rootView.findViewById(R.id.v_hint), rootView.findViewById(R.id.v_line_menu),
                rootView.findViewById(R.id.vp_content));
    }
}
