package com.belribex.shop.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the life-service loading placeholder included in fragment_voucher: a root RelativeLayout
 * only.
 */
public final class ItemVoucherLifeLoadingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  public ItemVoucherLifeLoadingBinding(@NonNull RelativeLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
