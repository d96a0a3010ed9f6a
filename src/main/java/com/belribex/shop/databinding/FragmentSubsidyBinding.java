/*
 * Holds references to the views of the fragment_subsidy layout: two linear containers, a tab
 * indicator, a search view, a hint view, a divider and a pager. inflate builds the tree detached,
 * adds it to the parent only when asked, and calls bind. bind looks up each child by id and passes
 * them to the constructor in its fixed order.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.belribex.shop.widget.SubsidySearchView;
import com.fendador.apps.R;
import com.fendador.browse.widget.NetHintView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentSubsidyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat llTop;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final MagicIndicator miMenu;

  @NonNull
  public final SubsidySearchView svTop;

  @NonNull
  public final NetHintView vHint;

  /**
   * vLineMenu is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vLineMenu;

  @NonNull
  public final ViewPager2 vpContent;

  /**
   * llTop and llContent are both LinearLayoutCompat. Swapping them compiles but binds each
   * field to the other's view.
   */
  public FragmentSubsidyBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat llTop, @NonNull LinearLayoutCompat llContent,
      @NonNull MagicIndicator miMenu, @NonNull SubsidySearchView svTop,
      @NonNull NetHintView vHint, @NonNull View vLineMenu, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.llTop = llTop;
    this.llContent = llContent;
    this.miMenu = miMenu;
    this.svTop = svTop;
    this.vHint = vHint;
    this.vLineMenu = vLineMenu;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubsidyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent supplies layout params but the root is attached at
    // most once, below.
    View root = inflater.inflate(R.layout.fragment_subsidy, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubsidyBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout or the cast throws ClassCastException; the lookups follow the
    // constructor's parameter order.
    return new FragmentSubsidyBinding((FrameLayout) rootView, rootView.findViewById(R.id.ll_top),
        rootView.findViewById(R.id.ll_content), rootView.findViewById(R.id.mi_menu),
        rootView.findViewById(R.id.sv_top), rootView.findViewById(R.id.v_hint),
        rootView.findViewById(R.id.v_line_menu), rootView.findViewById(R.id.vp_content));
  }
}
