package com.dortatia.browse_sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSearchRecommendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView keywordText;

  /**
   * dividerView is typed as a plain View, so any View fits that slot. keywordText must be an
   * AppCompatTextView, which keeps those two from being swapped.
   */
  public ItemSearchRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerView, @NonNull AppCompatTextView keywordText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.keywordText = keywordText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
