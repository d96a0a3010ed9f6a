package com.belribex.shop.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds only a root FrameLayout; no child views are exposed through fields.
 */
public final class ItemCompareProductLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemCompareProductLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
