package com.belribex.shop.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.belribex.shop.widget.SquareTopCropImageView;

/**
 * Binds a product card: the image, the info container, and the title, price and sales text.
 */
public final class ItemDiscountProductContentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat infoLayout;

  @NonNull
  public final SquareTopCropImageView productImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView salesText;

  /**
   * titleText, priceText and salesText share a type, so only their argument order keeps each field
   * on its own view.
   */
  public ItemDiscountProductContentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat infoLayout, @NonNull SquareTopCropImageView productImage,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView priceText,
      @NonNull AppCompatTextView salesText) {
    this.rootView = rootView;
    this.infoLayout = infoLayout;
    this.productImage = productImage;
    this.titleText = titleText;
    this.priceText = priceText;
    this.salesText = salesText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
