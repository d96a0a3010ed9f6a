/*
 * Holds a FrameLayout root and one TextView for a tag. There is no inflate or bind, so callers
 * build it through the constructor with views they have already found.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * One search-history tag.
 */
public final class ItemFlexboxBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tagTv;

  public ItemFlexboxBinding(@NonNull FrameLayout rootView, @NonNull TextView tagTv) {
    this.rootView = rootView;
    this.tagTv = tagTv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
