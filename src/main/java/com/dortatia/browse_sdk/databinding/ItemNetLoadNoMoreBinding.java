package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root view; the row shows a fixed progress bar or hint.
 */
public final class ItemNetLoadNoMoreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemNetLoadNoMoreBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
