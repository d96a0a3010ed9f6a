package com.belribex.shop.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the end-of-list row of the subsidy dialog: a root FrameLayout only.
 */
public final class ItemNoMoreData4SubsidyDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemNoMoreData4SubsidyDialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
