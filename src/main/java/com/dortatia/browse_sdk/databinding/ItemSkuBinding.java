package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

public final class ItemSkuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final TextView valueText;

  /**
   * Only rootView is returned by getRoot. flexboxLayout and valueText are reached through their
   * own fields, which are fixed at construction.
   */
  public ItemSkuBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout flexboxLayout, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.flexboxLayout = flexboxLayout;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
