/*
 * Binds one entry of the item_discount_operate layout: a FrameLayout root holding an icon, an
 * inner linear container and a name text. inflate builds the entry detached, adds it to the parent
 * only on request, and calls bind. bind finds the three children by id and passes them to the
 * constructor.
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

import com.fendador.apps.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemDiscountOperateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final LinearLayoutCompat llItem;

  @NonNull
  public final AppCompatTextView tvName;

  public ItemDiscountOperateBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView ivIcon, @NonNull LinearLayoutCompat llItem,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llItem = llItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the entry gets layout params from the parent, while attaching
    // is left to the step below.
    View root = inflater.inflate(R.layout.item_discount_operate, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountOperateBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout or the cast throws ClassCastException. Each child has a
    // different type, so a wrong argument order would fail to compile.
    return new ItemDiscountOperateBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.iv_icon), rootView.findViewById(R.id.ll_item),
        rootView.findViewById(R.id.tv_name));
  }
}
