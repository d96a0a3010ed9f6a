/*
 * Gives typed access to the coupon operation loading placeholder, whose only referenced view is
 * its root. inflate builds it from item_ticket_operate_loading and bind wraps that root, matching
 * the inflate and bind pair of ItemTicketOperateBinding.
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
 * Binds the coupon operation loading placeholder: a root FrameLayout only.
 */
public final class ItemTicketOperateLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemTicketOperateLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketOperateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The view is attached below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ticket_operate_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketOperateLoadingBinding bind(@NonNull View rootView) {
    return new ItemTicketOperateLoadingBinding((FrameLayout) rootView);
  }
}
