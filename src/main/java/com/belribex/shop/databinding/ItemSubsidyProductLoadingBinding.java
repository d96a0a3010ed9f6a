/*
 * Gives typed access to the subsidy product loading placeholder, whose only referenced view is its
 * root. inflate builds it from item_subsidy_product_loading and bind wraps the root, so the
 * placeholder can stand in a list where product rows will appear.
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
 * Binds the subsidy product loading placeholder: a root FrameLayout only.
 */
public final class ItemSubsidyProductLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemSubsidyProductLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubsidyProductLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The view is attached just below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_subsidy_product_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubsidyProductLoadingBinding bind(@NonNull View rootView) {
    return new ItemSubsidyProductLoadingBinding((FrameLayout) rootView);
  }
}
