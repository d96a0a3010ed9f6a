/*
 * Binds the item_detail layout, exposing its root and the CustomRadiusImageView. inflate creates
 * the tree and passes it to bind, which casts the root and looks up image_view. getRoot returns
 * rootLayout, since this class has no field named rootView.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dortatia.browse_sdk.R;
import com.fendador.browse.widget.CustomRadiusImageView;

public final class ItemDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final CustomRadiusImageView imageView;

  public ItemDetailBinding(@NonNull LinearLayoutCompat rootLayout,
      @NonNull CustomRadiusImageView imageView) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the item's own root, so bind can cast it.
    // Attaching happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    return new ItemDetailBinding((LinearLayoutCompat) rootView,
        rootView.findViewById(R.id.image_view));
  }
}
