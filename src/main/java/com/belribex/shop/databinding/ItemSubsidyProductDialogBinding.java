/*
 * Pairs the subsidy dialog row's root FrameLayout with the same ItemSubsidyProductContentBinding
 * type the list row uses. There is no inflate or bind here, so the caller supplies both references
 * to the constructor.
 */
package com.belribex.shop.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds one subsidy dialog row: a root FrameLayout around the included product content.
 */
public final class ItemSubsidyProductDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ItemSubsidyProductContentBinding iContent;

  public ItemSubsidyProductDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ItemSubsidyProductContentBinding iContent) {
    this.rootView = rootView;
    this.iContent = iContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
