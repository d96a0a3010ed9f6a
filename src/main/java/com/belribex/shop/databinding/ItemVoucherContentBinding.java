/*
 * Gives typed access to one coupon product's views: the image, the title, the normal and coupon
 * prices, the description and the tvGet text. inflate builds the view from item_voucher_content
 * and passes the root to bind. bind casts the root to FrameLayout and looks up the six children by
 * id. Callers fill these directly and listen for taps on tvGet or on the root.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

/**
 * Binds one coupon product: its image, title, price, coupon price, description and claim button.
 */
public final class ItemVoucherContentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvCouponPrice;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvGet;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvTitle;

  public ItemVoucherContentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvCouponPrice,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvGet,
      @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvCouponPrice = tvCouponPrice;
    this.tvDescription = tvDescription;
    this.tvGet = tvGet;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoucherContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but false makes the inflated root take that parent's layout params without
    // being added. The explicit addView below runs only when attachToParent is true and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_voucher_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoucherContentBinding bind(@NonNull View rootView) {
    // Each id is searched under this root only, and the root must be a FrameLayout or the cast
    // throws ClassCastException.
    return new ItemVoucherContentBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.iv_icon), rootView.findViewById(R.id.tv_coupon_price),
        rootView.findViewById(R.id.tv_description), rootView.findViewById(R.id.tv_get),
        rootView.findViewById(R.id.tv_price), rootView.findViewById(R.id.tv_title));
  }
}
