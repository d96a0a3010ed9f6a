package com.belribex.shop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binds only a root LinearLayoutCompat; no child views are exposed through fields.
 */
public final class ItemCompareProductMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  public ItemCompareProductMoreBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
