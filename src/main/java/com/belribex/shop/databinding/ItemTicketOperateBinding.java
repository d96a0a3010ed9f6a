/*
 * Gives typed access to one coupon operation entry: its icon, name, source text and the llItem
 * container around them. inflate builds the view from item_ticket_operate and passes the root to
 * bind. bind casts the root to FrameLayout and finds the four children by id. getRoot hands that
 * FrameLayout to whatever list or parent shows the entry.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

/**
 * Binds one coupon operation entry: its icon, name and source inside a clickable container.
 */
public final class ItemTicketOperateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayoutCompat llItem;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvSource;

  public ItemTicketOperateBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull LinearLayoutCompat llItem,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvSource) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llItem = llItem;
    this.tvName = tvName;
    this.tvSource = tvSource;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the parent only supplies layout params. The view is added below when
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ticket_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketOperateBinding bind(@NonNull View rootView) {
    // A root that isn't a FrameLayout makes this cast throw ClassCastException.
    return new ItemTicketOperateBinding((FrameLayout) rootView, rootView.findViewById(R.id.iv_icon),
        rootView.findViewById(R.id.ll_item), rootView.findViewById(R.id.tv_name),
        rootView.findViewById(R.id.tv_source));
  }
}
