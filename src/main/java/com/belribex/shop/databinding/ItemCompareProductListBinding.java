package com.belribex.shop.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds one compare list row: a FrameLayout root with title and price text views.
 */
public final class ItemCompareProductListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView priceText;

  /**
   * titleText and priceText share a type, so argument order alone decides which is which.
   */
  public ItemCompareProductListBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView priceText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
