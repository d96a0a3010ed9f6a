/*
 * Binds a loading item built elsewhere. bind finds the v_loading child under the FrameLayout root
 * and stores both references. There is no inflate here, so the caller supplies the root.
 */
package com.belribex.shop.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

public final class ItemNavigatorLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final View vLoading;

  /**
   * Takes the child first and the root second, the reverse of the other bindings, and bind passes
   * its arguments in that order.
   */
  public ItemNavigatorLoadingBinding(@NonNull View view, @NonNull FrameLayout loadingLayout) {
    this.loadingLayout = loadingLayout;
    this.vLoading = view;
  }

  /**
   * Returns loadingLayout, the root that holds vLoading.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return loadingLayout;
  }

  @NonNull
  public static ItemNavigatorLoadingBinding bind(@NonNull View rootView) {
    return new ItemNavigatorLoadingBinding(rootView.findViewById(R.id.v_loading),
        (FrameLayout) rootView);
  }
}
