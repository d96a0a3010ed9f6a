package com.belribex.shop.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemNavigatorLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout loadingLayout;

  public ItemNavigatorLoadingBinding(@NonNull View view, @NonNull FrameLayout loadingLayout) {
    this.loadingLayout = loadingLayout;
  }

  /**
   * Returns loadingLayout, the only view this binding keeps in a field.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return loadingLayout;
  }

}
