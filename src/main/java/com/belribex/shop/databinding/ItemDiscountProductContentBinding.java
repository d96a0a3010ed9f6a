/*
 * inflate builds the item_discount_product_content tree detached from the parent, adds it only on
 * request, and calls bind. bind finds five children by id under the FrameLayout root and passes
 * them to the constructor in a fixed order.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.belribex.shop.widget.SquareTopCropImageView;
import com.fendador.apps.R;

/**
 * Binds a product card: the image, the info container, and the title, price and label text.
 */
public final class ItemDiscountProductContentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * clContent is a LinearLayoutCompat even though its id is cl_content.
   */
  @NonNull
  public final LinearLayoutCompat clContent;

  /**
   * Typed as the project widget SquareTopCropImageView, so the layout must declare that widget
   * under iv_icon.
   */
  @NonNull
  public final SquareTopCropImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvLabel;

  /**
   * tvTitle, tvPrice and tvLabel share a type, so only their argument order keeps each field
   * on its own view.
   */
  public ItemDiscountProductContentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat clContent, @NonNull SquareTopCropImageView ivIcon,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvLabel) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvPrice = tvPrice;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountProductContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the card gets layout params from the parent but stays detached
    // until the step below.
    View root = inflater.inflate(R.layout.item_discount_product_content, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountProductContentBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout or the cast throws ClassCastException. tv_title, tv_price and
    // tv_label must stay in this order to reach the matching fields.
    return new ItemDiscountProductContentBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.cl_content), rootView.findViewById(R.id.iv_icon),
        rootView.findViewById(R.id.tv_title), rootView.findViewById(R.id.tv_price),
        rootView.findViewById(R.id.tv_label));
  }
}
