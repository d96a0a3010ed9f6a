package com.belribex.shop.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.belribex.shop.widget.DiscountSearchView;
import com.fendador.browse.widget.MySmartRefreshLayout;
import com.fendador.browse.widget.NetHintView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds final references to the discount screen's views. Each one is assigned once in the
 * constructor and never reassigned afterwards.
 */
public final class FragmentDiscountBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MySmartRefreshLayout refreshLayout;

  @NonNull
  public final DiscountSearchView searchView;

  @NonNull
  public final DiscountSearchView secondSearchView;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final NetHintView netHintView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Arguments are positional. rootView and contentFrame are both FrameLayout, and searchView and
   * secondSearchView are both DiscountSearchView, so swapping either pair still compiles but binds
   * the wrong views.
   */
  public FragmentDiscountBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout contentFrame,
      @NonNull AppCompatTextView titleView, @NonNull MagicIndicator magicIndicator,
      @NonNull RecyclerView recyclerView, @NonNull MySmartRefreshLayout refreshLayout,
      @NonNull DiscountSearchView searchView, @NonNull DiscountSearchView secondSearchView,
      @NonNull LinearLayoutCompat linearLayout, @NonNull NetHintView netHintView,
      @NonNull View dividerView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.constraintLayout = constraintLayout;
    this.contentFrame = contentFrame;
    this.titleView = titleView;
    this.magicIndicator = magicIndicator;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchView = searchView;
    this.secondSearchView = secondSearchView;
    this.linearLayout = linearLayout;
    this.netHintView = netHintView;
    this.dividerView = dividerView;
    this.viewPager = viewPager;
  }

  /**
   * Returns rootView, the FrameLayout passed first, as the outermost view of this layout.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
