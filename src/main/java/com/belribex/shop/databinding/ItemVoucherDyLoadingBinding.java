package com.belribex.shop.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the coupon-type loading placeholder included in fragment_voucher: a root FrameLayout only.
 */
public final class ItemVoucherDyLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  public ItemVoucherDyLoadingBinding(@NonNull FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
