/*
 * Gives typed access to the premium coupon loading placeholder: its root FrameLayout and the
 * vContent view inside. inflate builds it from item_voucher_premium_loading and passes the root to
 * bind, following the same path as ItemVoucherPremiumBinding.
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
 * Binds the premium coupon loading placeholder: a root FrameLayout holding the placeholder view.
 */
public final class ItemVoucherPremiumLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View vContent;

  public ItemVoucherPremiumLoadingBinding(@NonNull FrameLayout rootView, @NonNull View vContent) {
    this.rootView = rootView;
    this.vContent = vContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoucherPremiumLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The view is added below when attachToParent is true,
    // and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_voucher_premium_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoucherPremiumLoadingBinding bind(@NonNull View rootView) {
    // vContent is looked up under this root by id, and the root must be a FrameLayout for the
    // cast.
    return new ItemVoucherPremiumLoadingBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.v_content));
  }
}
