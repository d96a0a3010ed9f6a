package com.belribex.shop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds item_ticket_header, a merge layout: the root is the view it was inflated into.
 */
public final class ItemTicketHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ItemTicketHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketHeaderBinding bind(@NonNull View rootView) {
    return new ItemTicketHeaderBinding(rootView);
  }
}
