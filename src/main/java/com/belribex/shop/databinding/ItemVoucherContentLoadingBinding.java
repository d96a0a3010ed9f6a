/*
 * Gives typed access to the coupon product loading placeholder, whose only referenced view is its
 * root. inflate builds it from item_voucher_content_loading and bind wraps the root, following the
 * same inflate and bind path as ItemVoucherContentBinding.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

/**
 * Binds the coupon product loading placeholder: a root FrameLayout only.
 */
public final class ItemVoucherContentLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemVoucherContentLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoucherContentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The view is added below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_voucher_content_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoucherContentLoadingBinding bind(@NonNull View rootView) {
    return new ItemVoucherContentLoadingBinding((FrameLayout) rootView);
  }
}
