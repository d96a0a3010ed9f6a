/*
 * Binds the net_no_data layout, exposing its LinearLayoutCompat root, an icon and two text views.
 * inflate creates the tree unattached, adds it to parent when attachToParent is true, and hands
 * the root to bind. bind finds iv_hint, tv_hint and tv_refresh by ID.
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

public final class NetNoDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivHint;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvRefresh;

  /**
   * tvHint and tvRefresh share a type, so their order in this call decides which view shows
   * which text.
   */
  public NetNoDataBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivHint, @NonNull AppCompatTextView tvHint,
      @NonNull AppCompatTextView tvRefresh) {
    this.rootView = rootView;
    this.ivHint = ivHint;
    this.tvHint = tvHint;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NetNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, so bind's LinearLayoutCompat
    // cast applies to it. When attachToParent is true, a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.net_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetNoDataBinding bind(@NonNull View rootView) {
    // The lookups follow the constructor order, so tv_hint fills tvHint and tv_refresh fills
    // tvRefresh.
    return new NetNoDataBinding((LinearLayoutCompat) rootView, rootView.findViewById(R.id.iv_hint),
        rootView.findViewById(R.id.tv_hint), rootView.findViewById(R.id.tv_refresh));
  }
}
