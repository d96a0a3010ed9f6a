/*
 * Binds one row of the item_compare_product_list layout: a FrameLayout root with a name text and a
 * price text. inflate builds the row detached, adds it to the parent only on request, and calls
 * bind. bind finds the two texts by id and passes them to the constructor in its order.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

public final class ItemCompareProductListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPrice;

  /**
   * tvName and tvPrice share a type, so argument order alone decides which is which.
   */
  public ItemCompareProductListBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvPrice) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompareProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent supplies layout params, which list rows usually
    // need, while the attaching is left to the step below.
    View root = inflater.inflate(R.layout.item_compare_product_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompareProductListBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout or the cast throws ClassCastException, and tv_name must come
    // before tv_price to match the constructor.
    return new ItemCompareProductListBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.tv_name), rootView.findViewById(R.id.tv_price));
  }
}
