/*
 * Holds a LinearLayout root with an AppCompatTextView and a TextView. It is built only through the
 * constructor, since no inflate or bind method is present.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * One supplier tab: its type and lowest price.
 */
public final class ItemSupplierHeadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView itemSupplierType;

  @NonNull
  public final TextView itemSupplierPrice;

  /**
   * itemSupplierType must be an AppCompatTextView, while itemSupplierPrice takes any TextView, so
   * an AppCompatTextView fits either slot.
   */
  public ItemSupplierHeadBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView itemSupplierType, @NonNull TextView itemSupplierPrice) {
    this.rootView = rootView;
    this.itemSupplierType = itemSupplierType;
    this.itemSupplierPrice = itemSupplierPrice;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
