/*
 * Wraps a caller-supplied FrameLayout so it can be used as a ViewBinding. There is no inflate or
 * bind, and no child views are looked up.
 */
package com.belribex.shop.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps only its root FrameLayout.
 */
public final class ItemNetLoadNoNetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  public ItemNetLoadNoNetBinding(@NonNull FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
