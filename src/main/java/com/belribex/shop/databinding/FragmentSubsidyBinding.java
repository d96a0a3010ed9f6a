package com.belribex.shop.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.belribex.shop.widget.SubsidySearchView;
import com.fendador.browse.widget.NetHintView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds final references to the subsidy screen's views, all set once in the constructor.
 */
public final class FragmentSubsidyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat topLayout;

  @NonNull
  public final LinearLayoutCompat bottomLayout;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final SubsidySearchView searchView;

  @NonNull
  public final NetHintView netHintView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * topLayout and bottomLayout are both LinearLayoutCompat. Swapping them compiles but binds each
   * field to the other's view.
   */
  public FragmentSubsidyBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat topLayout, @NonNull LinearLayoutCompat bottomLayout,
      @NonNull MagicIndicator magicIndicator, @NonNull SubsidySearchView searchView,
      @NonNull NetHintView netHintView, @NonNull View dividerView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.magicIndicator = magicIndicator;
    this.searchView = searchView;
    this.netHintView = netHintView;
    this.dividerView = dividerView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
