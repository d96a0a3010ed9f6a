/*
 * Holds direct references to the views of the flash-sale loading-card layout, so callers reach
 * them without repeated lookups. inflate builds the layout, optionally attaches it, and passes the
 * root to bind. bind finds each child by ID and hands all seven views to the constructor. getRoot
 * returns the FrameLayout for use as the item view.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dortatia.browse_sdk.R;

/**
 * Placeholder of a flash-sale product card while the list loads: the icon and one block per text
 * line. The five blocks are plain Views, so swapped arguments compile.
 */
public final class ItemFlashSaleProductLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final View vTitleFirst;

  @NonNull
  public final View vTitleSecond;

  @NonNull
  public final View vSales;

  @NonNull
  public final View vCountdown;

  @NonNull
  public final View vPrice;

  public ItemFlashSaleProductLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull View vTitleFirst, @NonNull View vTitleSecond,
      @NonNull View vSales, @NonNull View vCountdown, @NonNull View vPrice) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.vTitleFirst = vTitleFirst;
    this.vTitleSecond = vTitleSecond;
    this.vSales = vSales;
    this.vCountdown = vCountdown;
    this.vPrice = vPrice;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlashSaleProductLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView keeps the returned view as the
    // layout's own FrameLayout. Passing true to inflate would return the parent instead, and
    // bind's cast would then fail.
    View root = inflater.inflate(R.layout.item_flash_sale_product_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlashSaleProductLoadingBinding bind(@NonNull View rootView) {
    // The root must be the layout's FrameLayout, as the cast requires, and each child is looked up
    // beneath it by its ID.
    return new ItemFlashSaleProductLoadingBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.iv_icon), rootView.findViewById(R.id.v_title_first),
        rootView.findViewById(R.id.v_title_second), rootView.findViewById(R.id.v_sales),
        rootView.findViewById(R.id.v_countdown), rootView.findViewById(R.id.v_price));
  }
}
