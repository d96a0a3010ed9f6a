package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFlashSaleNavigatorLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  public ItemFlashSaleNavigatorLoadingBinding(@NonNull View view,
      @NonNull FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  /**
   * Returns rootLayout, the FrameLayout passed second to the constructor.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
