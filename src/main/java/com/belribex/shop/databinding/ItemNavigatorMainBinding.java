/*
 * Binds a navigator item built elsewhere. bind finds an icon and a title by id under a
 * LinearLayoutCompat root and stores them. There is no inflate here, so the caller must supply the
 * root.
 */
package com.belribex.shop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

public final class ItemNavigatorMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvTitle;

  public ItemNavigatorMainBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNavigatorMainBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayoutCompat or the cast throws ClassCastException.
    return new ItemNavigatorMainBinding((LinearLayoutCompat) rootView,
        rootView.findViewById(R.id.iv_icon), rootView.findViewById(R.id.tv_title));
  }
}
