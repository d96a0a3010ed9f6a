/*
 * Binds the item_no_more_data layout. inflate creates it unattached, optionally adds it to parent,
 * and calls bind, which casts the root to FrameLayout and finds tv_hint.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.dortatia.browse_sdk.R;

public final class ItemNoMoreDataBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvHint;

  /**
   * tvHint is the only child exposed. getRoot returns the FrameLayout, so text changes go
   * through tvHint.
   */
  public ItemNoMoreDataBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvHint) {
    this.rootView = rootView;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoMoreDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. When attachToParent is true, a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_no_more_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoMoreDataBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a FrameLayout or tv_hint is not an
    // AppCompatTextView.
    return new ItemNoMoreDataBinding((FrameLayout) rootView, rootView.findViewById(R.id.tv_hint));
  }
}
