/*
 * Binds the item_flash_sale_product layout into ten final fields. inflate creates the view tree
 * without attaching it, adds it to parent only on request, and passes the root to bind. bind casts
 * the root to FrameLayout and resolves the other nine views by ID.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dortatia.browse_sdk.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * One flash-sale product card. ivIcon and ivPlatformIcon share the ShapeableImageView type. Four
 * AppCompatTextViews hold title, price, countdown and sales; tvBuy is the rush-buy image.
 */
public final class ItemFlashSaleProductBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flIcon;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final ShapeableImageView ivPlatformIcon;

  @NonNull
  public final LinearLayoutCompat llPrice;

  @NonNull
  public final AppCompatImageView tvBuy;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvCountdown;

  @NonNull
  public final AppCompatTextView tvSales;

  /**
   * flIcon shares the FrameLayout type with rootView, and the image and text views pair up by type
   * as well. Reordered arguments therefore compile but store the wrong views.
   */
  public ItemFlashSaleProductBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flIcon, @NonNull ShapeableImageView ivIcon,
      @NonNull ShapeableImageView ivPlatformIcon, @NonNull LinearLayoutCompat llPrice,
      @NonNull AppCompatImageView tvBuy, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvCountdown,
      @NonNull AppCompatTextView tvSales) {
    this.rootView = rootView;
    this.flIcon = flIcon;
    this.ivIcon = ivIcon;
    this.ivPlatformIcon = ivPlatformIcon;
    this.llPrice = llPrice;
    this.tvBuy = tvBuy;
    this.tvTitle = tvTitle;
    this.tvPrice = tvPrice;
    this.tvCountdown = tvCountdown;
    this.tvSales = tvSales;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlashSaleProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the card root itself. With true it would return
    // parent, and bind would then receive parent instead of the card.
    View root = inflater.inflate(R.layout.item_flash_sale_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlashSaleProductBinding bind(@NonNull View rootView) {
    // The ID list must follow the constructor order. For example, tv_buy is the sixth argument and
    // lands in tvBuy; if a lookup there returns a view of another class, the call throws
    // ClassCastException.
    return new ItemFlashSaleProductBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.fl_icon), rootView.findViewById(R.id.iv_icon),
        rootView.findViewById(R.id.iv_platform_icon), rootView.findViewById(R.id.ll_price),
        rootView.findViewById(R.id.tv_buy), rootView.findViewById(R.id.tv_title),
        rootView.findViewById(R.id.tv_price), rootView.findViewById(R.id.tv_countdown),
        rootView.findViewById(R.id.tv_sales));
  }
}
