/*
 * Holds direct references to the views of the fragment_discount layout, so callers reach them
 * through fields instead of repeated lookups. inflate builds the view tree without attaching it,
 * adds it to the parent only when asked, and then hands the root to bind. bind looks up each child
 * by id under that root and passes the results to the constructor, which stores them in final
 * fields. getRoot returns the outer FrameLayout, which is the view a fragment or parent should
 * hold on to.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fendador.apps.R;
import com.google.android.material.appbar.AppBarLayout;
import com.belribex.shop.widget.DiscountSearchView;
import com.fendador.browse.widget.MySmartRefreshLayout;
import com.fendador.browse.widget.NetHintView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentDiscountBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout ablScroll;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final AppCompatTextView ivHint;

  @NonNull
  public final MagicIndicator miMenu;

  @NonNull
  public final RecyclerView rvOperate;

  @NonNull
  public final MySmartRefreshLayout srlMain;

  /**
   * svTopScroll and svTop are two separate DiscountSearchView instances; bind fills them from
   * sv_top_scroll and sv_top respectively.
   */
  @NonNull
  public final DiscountSearchView svTopScroll;

  @NonNull
  public final DiscountSearchView svTop;

  @NonNull
  public final LinearLayoutCompat vTopScroll;

  @NonNull
  public final NetHintView vHint;

  @NonNull
  public final View vBg;

  @NonNull
  public final ViewPager2 vpContent;

  /**
   * Arguments are positional. rootView and flContent are both FrameLayout, and svTopScroll and
   * svTop are both DiscountSearchView, so swapping either pair still compiles but binds the wrong
   * views.
   */
  public FragmentDiscountBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout ablScroll,
      @NonNull ConstraintLayout clMenu, @NonNull FrameLayout flContent,
      @NonNull AppCompatTextView ivHint, @NonNull MagicIndicator miMenu,
      @NonNull RecyclerView rvOperate, @NonNull MySmartRefreshLayout srlMain,
      @NonNull DiscountSearchView svTopScroll, @NonNull DiscountSearchView svTop,
      @NonNull LinearLayoutCompat vTopScroll, @NonNull NetHintView vHint,
      @NonNull View vBg, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.ablScroll = ablScroll;
    this.clMenu = clMenu;
    this.flContent = flContent;
    this.ivHint = ivHint;
    this.miMenu = miMenu;
    this.rvOperate = rvOperate;
    this.srlMain = srlMain;
    this.svTopScroll = svTopScroll;
    this.svTop = svTop;
    this.vTopScroll = vTopScroll;
    this.vHint = vHint;
    this.vBg = vBg;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the FrameLayout given to the constructor, the outermost view of the layout.
    return rootView;
  }

  @NonNull
  public static FragmentDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent but leaves attaching to the step below, so the root is added at most once.
    View root = inflater.inflate(R.layout.fragment_discount, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountBinding bind(@NonNull View rootView) {
    // rootView is cast to FrameLayout, so binding a view of any other type throws
    // ClassCastException. The lookups are listed in the constructor's parameter order, and the ids
    // alone do not tie a view to a field.
    return new FragmentDiscountBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.abl_scroll), rootView.findViewById(R.id.cl_menu),
        rootView.findViewById(R.id.fl_content), rootView.findViewById(R.id.iv_hint),
        rootView.findViewById(R.id.mi_menu), rootView.findViewById(R.id.rv_operate),
        rootView.findViewById(R.id.srl_main), rootView.findViewById(R.id.sv_top_scroll),
        rootView.findViewById(R.id.sv_top), rootView.findViewById(R.id.v_top_scroll),
        rootView.findViewById(R.id.v_hint), rootView.findViewById(R.id.v_bg),
        rootView.findViewById(R.id.vp_content));
  }
}
