package com.belribex.shop.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binds a FrameLayout root holding an image, a button container and its text.
 */
public final class ItemDiscountOperateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final LinearLayoutCompat buttonLayout;

  @NonNull
  public final AppCompatTextView operateText;

  /**
   * Every parameter has a different type, so misordered arguments fail to compile instead of
   * binding the wrong views.
   */
  public ItemDiscountOperateBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView imageView, @NonNull LinearLayoutCompat buttonLayout,
      @NonNull AppCompatTextView operateText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.buttonLayout = buttonLayout;
    this.operateText = operateText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
