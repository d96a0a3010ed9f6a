/*
 * Binds the item_supplier layout: a LinearLayout root, a logo ImageView and five text views.
 * inflate creates the tree unattached, adds it to parent when attachToParent is true, and passes
 * the root to bind. bind resolves every child by ID and hands them to the constructor in a fixed
 * order.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.dortatia.browse_sdk.R;

public final class ItemSupplierBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView fansText;

  @NonNull
  public final AppCompatTextView productCountText;

  @NonNull
  public final AppCompatTextView scoreText;

  @NonNull
  public final AppCompatTextView descText;

  /**
   * Five AppCompatTextViews arrive in the order name, fans, product count, score, description.
   * They share a type, so swapped arguments compile and show values in the wrong place. fansText
   * is the buy text, with the ID tv_buy that the list's child-click listener names.
   */
  public ItemSupplierBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView logoImage, @NonNull AppCompatTextView nameText,
      @NonNull AppCompatTextView fansText, @NonNull AppCompatTextView productCountText,
      @NonNull AppCompatTextView scoreText, @NonNull AppCompatTextView descText) {
    this.rootLayout = rootLayout;
    this.logoImage = logoImage;
    this.nameText = nameText;
    this.fansText = fansText;
    this.productCountText = productCountText;
    this.scoreText = scoreText;
    this.descText = descText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemSupplierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the item root for bind's LinearLayout cast. addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_supplier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupplierBinding bind(@NonNull View rootView) {
    // The fourth argument, after the root, logo_image and name_text, is the tv_buy lookup. Moving
    // any ID in this list shifts the later text views into the wrong fields without a compile
    // error, because all five share one type.
    return new ItemSupplierBinding((LinearLayout) rootView, rootView.findViewById(R.id.logo_image),
        rootView.findViewById(R.id.name_text), rootView.findViewById(R.id.tv_buy),
        rootView.findViewById(R.id.product_count_text), rootView.findViewById(R.id.score_text),
        rootView.findViewById(R.id.desc_text));
  }
}
