/*
 * Holds the views of one banner page in final fields. It has no inflate or bind, so the caller
 * must look the five views up itself and pass them to the constructor.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * One banner page: the image, the video surface and the play and mute buttons.
 */
public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final TextureView ttView;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgMute;

  /**
   * imgBanner, imgPlay and imgMute share the ImageView type, so their order here is not
   * type-checked.
   */
  public ItemBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgBanner,
      @NonNull TextureView ttView, @NonNull ImageView imgPlay, @NonNull ImageView imgMute) {
    this.rootView = rootView;
    this.imgBanner = imgBanner;
    this.ttView = ttView;
    this.imgPlay = imgPlay;
    this.imgMute = imgMute;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
