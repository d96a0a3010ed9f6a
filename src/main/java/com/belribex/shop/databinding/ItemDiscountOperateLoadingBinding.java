/*
 * Binds the item_discount_operate_loading layout, which keeps only its LinearLayoutCompat root.
 * inflate builds it detached, adds it to the parent only on request, and calls bind, which wraps
 * the root and looks up no children.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

public final class ItemDiscountOperateLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  public ItemDiscountOperateLoadingBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountOperateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent supplies layout params and the root is attached at most
    // once, below.
    View root = inflater.inflate(R.layout.item_discount_operate_loading, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountOperateLoadingBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayoutCompat.
    return new ItemDiscountOperateLoadingBinding((LinearLayoutCompat) rootView);
  }
}
