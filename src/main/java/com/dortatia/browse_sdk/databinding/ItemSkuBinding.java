/*
 * Binds the item_sku layout: a LinearLayout root holding a FlexboxLayout and a title TextView.
 * inflate creates the tree without attaching it, adds it to parent when asked, and calls bind.
 * bind casts the root and finds both children by ID.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortatia.browse_sdk.R;
import com.google.android.flexbox.FlexboxLayout;

public final class ItemSkuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout skuFlexboxLy;

  @NonNull
  public final TextView tvSkuTitle;

  /**
   * Only rootView is returned by getRoot. skuFlexboxLy and tvSkuTitle are reached through their
   * own fields, which are fixed at construction.
   */
  public ItemSkuBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout skuFlexboxLy, @NonNull TextView tvSkuTitle) {
    this.rootView = rootView;
    this.skuFlexboxLy = skuFlexboxLy;
    this.tvSkuTitle = tvSkuTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the returned view is the item root, which bind needs
    // for its LinearLayout cast.
    View root = inflater.inflate(R.layout.item_sku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkuBinding bind(@NonNull View rootView) {
    // sku_flexbox_ly must resolve to a FlexboxLayout and tv_sku_title to a TextView, or the call
    // throws ClassCastException.
    return new ItemSkuBinding((LinearLayout) rootView, rootView.findViewById(R.id.sku_flexbox_ly),
        rootView.findViewById(R.id.tv_sku_title));
  }
}
