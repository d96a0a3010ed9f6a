/*
 * Binds a FrameLayout root and its v_loading child, which bind finds by ID. There is no inflate,
 * so the caller supplies an already inflated root.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dortatia.browse_sdk.R;

public final class ItemFlashSaleNavigatorLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final View vLoading;

  /**
   * Unlike the other bindings, the child comes before the root in this parameter list, and bind
   * follows that order.
   */
  public ItemFlashSaleNavigatorLoadingBinding(@NonNull View vLoading,
      @NonNull FrameLayout rootLayout) {
    this.vLoading = vLoading;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemFlashSaleNavigatorLoadingBinding bind(@NonNull View rootView) {
    return new ItemFlashSaleNavigatorLoadingBinding(rootView.findViewById(R.id.v_loading),
        (FrameLayout) rootView);
  }
}
