package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The footer's progress bar and hint. The layout is a merge, so the root is the footer view it was
 * inflated into.
 */
public final class ItemClassicsFooterBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ProgressBar pbMain;

  @NonNull
  public final TextView tvHint;

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public ItemClassicsFooterBinding(@NonNull View rootView, @NonNull ProgressBar pbMain,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.pbMain = pbMain;
    this.tvHint = tvHint;
  }
}
