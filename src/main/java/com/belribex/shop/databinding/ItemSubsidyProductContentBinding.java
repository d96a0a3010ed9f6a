/*
 * Gives typed access to the product content views that ItemSubsidyProductBinding and
 * ItemSubsidyProductDialogBinding each hold as iContent. There is no inflate here:
 * ItemSubsidyProductBinding.bind finds the included view and passes it to bind. bind casts it to
 * ConstraintLayout and looks up twelve children by id. Callers then fill the texts, images and tag
 * views, and show or hide whole sets of views through the two Groups.
 */
package com.belribex.shop.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

/**
 * Binds the product content shared by the subsidy list and the subsidy dialog rows.
 */
public final class ItemSubsidyProductContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView brandName;

  /**
   * A ConstraintLayout Group, so setting its visibility shows or hides every view it references in
   * one call.
   */
  @NonNull
  public final Group buyGroup;

  @NonNull
  public final AppCompatTextView buyLabel;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivPlatformIcon;

  @NonNull
  public final AppCompatTextView price;

  /**
   * Also a Group: its visibility is applied to each view it references, independently of buyGroup.
   */
  @NonNull
  public final Group reviewGroup;

  @NonNull
  public final AppCompatTextView skuName;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final LinearLayoutCompat tagView;

  @NonNull
  public final AppCompatTextView tags;

  @NonNull
  public final AppCompatTextView title;

  public ItemSubsidyProductContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView brandName, @NonNull Group buyGroup,
      @NonNull AppCompatTextView buyLabel, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatImageView ivPlatformIcon, @NonNull AppCompatTextView price,
      @NonNull Group reviewGroup, @NonNull AppCompatTextView skuName,
      @NonNull LinearLayout tagContainer, @NonNull LinearLayoutCompat tagView,
      @NonNull AppCompatTextView tags, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.brandName = brandName;
    this.buyGroup = buyGroup;
    this.buyLabel = buyLabel;
    this.ivIcon = ivIcon;
    this.ivPlatformIcon = ivPlatformIcon;
    this.price = price;
    this.reviewGroup = reviewGroup;
    this.skuName = skuName;
    this.tagContainer = tagContainer;
    this.tagView = tagView;
    this.tags = tags;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubsidyProductContentBinding bind(@NonNull View rootView) {
    // Each child is found by id under this root, so the ids must exist inside the included layout
    // rather than elsewhere in the row.
    return new ItemSubsidyProductContentBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.brand_name), rootView.findViewById(R.id.buy_group),
        rootView.findViewById(R.id.buy_label), rootView.findViewById(R.id.iv_icon),
        rootView.findViewById(R.id.iv_platform_icon), rootView.findViewById(R.id.price),
        rootView.findViewById(R.id.review_group), rootView.findViewById(R.id.sku_name),
        rootView.findViewById(R.id.tag_container), rootView.findViewById(R.id.tag_view),
        rootView.findViewById(R.id.tags), rootView.findViewById(R.id.title));
  }
}
