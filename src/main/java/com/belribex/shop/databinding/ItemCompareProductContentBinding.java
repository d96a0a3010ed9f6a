/*
 * Holds the views of item_compare_product_content. bind looks up each child by id under a
 * FrameLayout root and keeps the references in final fields, and inflate builds the layout before
 * handing it to bind.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.belribex.shop.widget.HorizontalRecycleView;
import com.fendador.apps.R;

/**
 * Binds one compared product: its image, title, price and sales, the compare and buy buttons, and
 * the row of other suppliers.
 */
public final class ItemCompareProductContentBinding implements ViewBinding {
  /**
   * The layout's root view, which getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCompare;

  @NonNull
  public final AppCompatImageView ivCompare;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivPlatformIcon;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final HorizontalRecycleView rvCompare;

  @NonNull
  public final AppCompatTextView tvBuyGo;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvSales;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only stores the references it is given and does no lookups; bind supplies them.
   */
  public ItemCompareProductContentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCompare, @NonNull AppCompatImageView ivCompare,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivPlatformIcon,
      @NonNull LinearLayoutCompat llContent, @NonNull HorizontalRecycleView rvCompare,
      @NonNull AppCompatTextView tvBuyGo, @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvSales, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.flCompare = flCompare;
    this.ivCompare = ivCompare;
    this.ivIcon = ivIcon;
    this.ivPlatformIcon = ivPlatformIcon;
    this.llContent = llContent;
    this.rvCompare = rvCompare;
    this.tvBuyGo = tvBuyGo;
    this.tvPrice = tvPrice;
    this.tvSales = tvSales;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompareProductContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.item_compare_product_content, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompareProductContentBinding bind(@NonNull View rootView) {
    // The root is cast to FrameLayout, so a layout with another root type makes this throw
    // ClassCastException.
    return new ItemCompareProductContentBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.fl_compare), rootView.findViewById(R.id.iv_compare),
        rootView.findViewById(R.id.iv_icon), rootView.findViewById(R.id.iv_platform_icon),
        rootView.findViewById(R.id.ll_content), rootView.findViewById(R.id.rv_compare),
        rootView.findViewById(R.id.tv_buy_go), rootView.findViewById(R.id.tv_price),
        rootView.findViewById(R.id.tv_sales), rootView.findViewById(R.id.tv_title));
  }
}
