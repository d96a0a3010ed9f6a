/*
 * Binds the net_no_set layout: a LinearLayoutCompat root, an icon and two text views, the second
 * found under tv_set. inflate creates the tree unattached, adds it to parent when asked, and
 * passes the root to bind. bind resolves the children by ID in constructor order.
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

public final class NetNoSetBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivHint;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvSet;

  /**
   * tvHint and tvSet share a type, so their order in this call decides which view shows
   * which text.
   */
  public NetNoSetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivHint, @NonNull AppCompatTextView tvHint,
      @NonNull AppCompatTextView tvSet) {
    this.rootView = rootView;
    this.ivHint = ivHint;
    this.tvHint = tvHint;
    this.tvSet = tvSet;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NetNoSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind's cast. When
    // attachToParent is true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.net_no_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetNoSetBinding bind(@NonNull View rootView) {
    // iv_hint must be an AppCompatImageView, and tv_hint and tv_set must be AppCompatTextViews, or
    // the call throws ClassCastException.
    return new NetNoSetBinding((LinearLayoutCompat) rootView, rootView.findViewById(R.id.iv_hint),
        rootView.findViewById(R.id.tv_hint), rootView.findViewById(R.id.tv_set));
  }
}
