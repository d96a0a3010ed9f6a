/*
 * Gives typed access to one subsidy list row's views so callers avoid repeated lookups. inflate
 * builds the row from item_subsidy_product and passes the root to bind. bind looks up each child
 * by id and wraps the included product content in its own ItemSubsidyProductContentBinding.
 * getRoot returns the FrameLayout that the caller places in the view tree.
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

/**
 * Binds one subsidy list row: the included product content, its same-style text and the more
 * button.
 */
public final class ItemSubsidyProductBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ItemSubsidyProductContentBinding iContent;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final LinearLayoutCompat llMore;

  @NonNull
  public final AppCompatTextView tvSameStyle;

  public ItemSubsidyProductBinding(@NonNull FrameLayout rootView,
      @NonNull ItemSubsidyProductContentBinding iContent, @NonNull LinearLayoutCompat llContent,
      @NonNull LinearLayoutCompat llMore, @NonNull AppCompatTextView tvSameStyle) {
    this.rootView = rootView;
    this.iContent = iContent;
    this.llContent = llContent;
    this.llMore = llMore;
    this.tvSameStyle = tvSameStyle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubsidyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent supply layout params without adding the view.
    // The view is added below only when attachToParent is set, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_subsidy_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubsidyProductBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout and the i_content view a ConstraintLayout, or the casts here
    // and in the content bind throw ClassCastException.
    return new ItemSubsidyProductBinding((FrameLayout) rootView,
        ItemSubsidyProductContentBinding.bind(rootView.findViewById(R.id.i_content)),
        rootView.findViewById(R.id.ll_content), rootView.findViewById(R.id.ll_more),
        rootView.findViewById(R.id.tv_same_style));
  }
}
