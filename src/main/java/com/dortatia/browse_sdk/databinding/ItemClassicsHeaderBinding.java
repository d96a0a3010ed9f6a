/*
 * Wraps a single view as a ViewBinding with no child lookups. bind just passes the given view to
 * the constructor, and getRoot returns it unchanged.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemClassicsHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ItemClassicsHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassicsHeaderBinding bind(@NonNull View rootView) {
    return new ItemClassicsHeaderBinding(rootView);
  }
}
