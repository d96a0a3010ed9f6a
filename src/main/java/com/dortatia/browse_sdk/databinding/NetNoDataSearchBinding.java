/*
 * Binds the net_no_data_search layout into a root, an icon and one hint text. inflate creates the
 * tree unattached, optionally adds it to parent, and passes it to bind. bind casts the root and
 * finds the two children by ID.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dortatia.browse_sdk.R;

public final class NetNoDataSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivHint;

  @NonNull
  public final AppCompatTextView tvHint;

  public NetNoDataSearchBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivHint, @NonNull AppCompatTextView tvHint) {
    this.rootView = rootView;
    this.ivHint = ivHint;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NetNoDataSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent, which bind needs.
    // addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.net_no_data_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetNoDataSearchBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayoutCompat throws ClassCastException here. The icon and hint
    // get their types from the constructor's parameters.
    return new NetNoDataSearchBinding((LinearLayoutCompat) rootView,
        rootView.findViewById(R.id.iv_hint), rootView.findViewById(R.id.tv_hint));
  }
}
