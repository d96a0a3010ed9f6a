/*
 * Holds references to the views of the fragment_mine layout: an icon, three text views and five
 * RelativeLayout rows. inflate builds the tree detached, adds it to the parent only on request,
 * and calls bind. bind looks up each child by id and passes them to the constructor in a fixed
 * order.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView appIconImg;

  @NonNull
  public final AppCompatTextView appMode;

  @NonNull
  public final AppCompatTextView appVersion;

  @NonNull
  public final AppCompatTextView chickTvContent;

  @NonNull
  public final RelativeLayout privacyLy;

  /**
   * bind fills privacyCode from privacy_code and keeps it apart from privacyLy, which comes from
   * privacy_ly.
   */
  @NonNull
  public final RelativeLayout privacyCode;

  @NonNull
  public final RelativeLayout mineMsgLy;

  @NonNull
  public final RelativeLayout shareListLy;

  @NonNull
  public final RelativeLayout updateLy;

  /**
   * The three AppCompatTextView parameters share a type, and so do the five RelativeLayout
   * parameters. Argument order alone decides which view each field holds.
   */
  public FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView appIconImg, @NonNull AppCompatTextView appMode,
      @NonNull AppCompatTextView appVersion, @NonNull AppCompatTextView chickTvContent,
      @NonNull RelativeLayout privacyLy, @NonNull RelativeLayout privacyCode,
      @NonNull RelativeLayout mineMsgLy, @NonNull RelativeLayout shareListLy,
      @NonNull RelativeLayout updateLy) {
    this.rootView = rootView;
    this.appIconImg = appIconImg;
    this.appMode = appMode;
    this.appVersion = appVersion;
    this.chickTvContent = chickTvContent;
    this.privacyLy = privacyLy;
    this.privacyCode = privacyCode;
    this.mineMsgLy = mineMsgLy;
    this.shareListLy = shareListLy;
    this.updateLy = updateLy;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params, and attaching happens below
    // if requested.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout or the cast throws ClassCastException, and the id
    // lookups follow the constructor's parameter order.
    return new FragmentMineBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.app_icon_img), rootView.findViewById(R.id.app_mode),
        rootView.findViewById(R.id.app_version), rootView.findViewById(R.id.chick_tv_content),
        rootView.findViewById(R.id.privacy_ly), rootView.findViewById(R.id.privacy_code),
        rootView.findViewById(R.id.mine_msg_ly), rootView.findViewById(R.id.share_list_ly),
        rootView.findViewById(R.id.update_ly));
  }
}
