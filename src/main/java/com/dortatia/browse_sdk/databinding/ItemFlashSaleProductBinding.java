package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * One flash-sale product card. productImage and badgeImage share the ShapeableImageView type. Four
 * AppCompatTextViews hold title, price, original price and sales.
 */
public final class ItemFlashSaleProductBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ShapeableImageView productImage;

  @NonNull
  public final ShapeableImageView badgeImage;

  @NonNull
  public final LinearLayoutCompat infoLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView originalPriceText;

  @NonNull
  public final AppCompatTextView salesText;

  /**
   * Arguments are assigned in declaration order. Same-typed images or texts passed in the wrong
   * position compile cleanly, and price text would then land in another view.
   */
  public ItemFlashSaleProductBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout imageContainer, @NonNull ShapeableImageView productImage,
      @NonNull ShapeableImageView badgeImage, @NonNull LinearLayoutCompat infoLayout,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView priceText, @NonNull AppCompatTextView originalPriceText,
      @NonNull AppCompatTextView salesText) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.productImage = productImage;
    this.badgeImage = badgeImage;
    this.infoLayout = infoLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.salesText = salesText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
