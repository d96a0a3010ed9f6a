/*
 * Binds the item_compare_product_loading layout, which keeps only its FrameLayout root. inflate
 * builds it detached, adds it to the parent only on request, and calls bind, which wraps the root
 * without looking up any children.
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

  @NonNull
  public static ItemCompareProductLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and attaching happens below
    // if requested.
    View root = inflater.inflate(R.layout.item_compare_product_loading, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompareProductLoadingBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a FrameLayout.
    return new ItemCompareProductLoadingBinding((FrameLayout) rootView);
  }
}
