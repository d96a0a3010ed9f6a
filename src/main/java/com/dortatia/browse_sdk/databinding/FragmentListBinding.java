package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fendador.browse.widget.CustomRecyclerView;
import com.fendador.browse.widget.MySmartRefreshLayout;
import com.fendador.browse.widget.NetHintView;

/**
 * Holds direct references to the list screen's views so callers skip repeated lookups. Every field
 * is set once in the constructor and is never reassigned.
 */
public final class FragmentListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final MySmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final NetHintView netHintView;

  /**
   * Arguments are stored in the order given. titleText, subtitleText and footerText share one
   * type, so swapping two of them still compiles but binds the wrong view.
   */
  public FragmentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull CustomRecyclerView recyclerView,
      @NonNull MySmartRefreshLayout refreshLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView footerText,
      @NonNull NetHintView netHintView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.netHintView = netHintView;
  }

  /**
   * Returns rootView, the outer ConstraintLayout, not contentLayout. This is the view to attach
   * when placing the screen in a parent.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
