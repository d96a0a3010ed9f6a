package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentSearchRecommendBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View dividerView;

  /**
   * recyclerView must be a RecyclerView, but dividerView accepts any View. Keep the two in this
   * order; only the first slot is type-checked strictly.
   */
  public FragmentSearchRecommendBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull View dividerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.dividerView = dividerView;
  }

  /**
   * Returns the RelativeLayout passed as rootView.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
