package com.dortatia.browse_sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fendador.browse.widget.CustomRadiusImageView;

/**
 * Pairs the row root with its image view. Both references are fixed at construction, so reuse
 * changes the image's content, not the field.
 */
public final class ItemDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final CustomRadiusImageView imageView;

  public ItemDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomRadiusImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
