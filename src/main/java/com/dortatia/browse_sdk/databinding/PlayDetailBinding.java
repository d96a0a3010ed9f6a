/*
 * Wraps a FrameLayout root as a ViewBinding. Callers pass an already inflated frame to the
 * constructor, and getRoot returns it.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root view.
 */
public final class PlayDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public PlayDetailBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
