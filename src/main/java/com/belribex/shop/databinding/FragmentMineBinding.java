package com.belribex.shop.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds final references to the profile screen's views. Each row is a separate RelativeLayout
 * field.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView levelText;

  @NonNull
  public final AppCompatTextView balanceText;

  @NonNull
  public final RelativeLayout orderLayout;

  @NonNull
  public final RelativeLayout couponLayout;

  @NonNull
  public final RelativeLayout addressLayout;

  @NonNull
  public final RelativeLayout settingsLayout;

  @NonNull
  public final RelativeLayout helpLayout;

  /**
   * Five RelativeLayout and three AppCompatTextView parameters share types, so only argument order
   * decides which view lands in which field.
   */
  public FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarImage, @NonNull AppCompatTextView nameText,
      @NonNull AppCompatTextView levelText, @NonNull AppCompatTextView balanceText,
      @NonNull RelativeLayout orderLayout, @NonNull RelativeLayout couponLayout,
      @NonNull RelativeLayout addressLayout, @NonNull RelativeLayout settingsLayout,
      @NonNull RelativeLayout helpLayout) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.levelText = levelText;
    this.balanceText = balanceText;
    this.orderLayout = orderLayout;
    this.couponLayout = couponLayout;
    this.addressLayout = addressLayout;
    this.settingsLayout = settingsLayout;
    this.helpLayout = helpLayout;
  }

  /**
   * Returns the outer ConstraintLayout passed as rootView.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
