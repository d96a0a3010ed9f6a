package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemSupplierBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView fansText;

  @NonNull
  public final AppCompatTextView productCountText;

  @NonNull
  public final AppCompatTextView scoreText;

  @NonNull
  public final AppCompatTextView descText;

  /**
   * Five AppCompatTextViews arrive in the order name, fans, product count, score, description.
   * They share a type, so swapped arguments compile and show values in the wrong place.
   */
  public ItemSupplierBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView logoImage, @NonNull AppCompatTextView nameText,
      @NonNull AppCompatTextView fansText, @NonNull AppCompatTextView productCountText,
      @NonNull AppCompatTextView scoreText, @NonNull AppCompatTextView descText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.nameText = nameText;
    this.fansText = fansText;
    this.productCountText = productCountText;
    this.scoreText = scoreText;
    this.descText = descText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
