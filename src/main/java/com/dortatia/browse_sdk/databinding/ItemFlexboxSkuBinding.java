/*
 * Holds a FrameLayout root and the RadioButton inside it, and getRoot returns the frame. The
 * caller constructs it directly from existing views, since no inflate or bind method is present.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * One SKU option button.
 */
public final class ItemFlexboxSkuBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RadioButton tagValue;

  public ItemFlexboxSkuBinding(@NonNull FrameLayout rootView, @NonNull RadioButton tagValue) {
    this.rootView = rootView;
    this.tagValue = tagValue;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
