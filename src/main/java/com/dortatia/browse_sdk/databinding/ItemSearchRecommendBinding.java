/*
 * Holds a keyword row's ConstraintLayout root, divider and keyword text. Only bind is present, so
 * the caller inflates the row and passes its root in.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dortatia.browse_sdk.R;

public final class ItemSearchRecommendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView keywordText;

  public ItemSearchRecommendBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull View dividerView, @NonNull AppCompatTextView keywordText) {
    this.rootLayout = rootLayout;
    this.dividerView = dividerView;
    this.keywordText = keywordText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemSearchRecommendBinding bind(@NonNull View rootView) {
    // dividerView is typed as a plain View, so any view under divider_view is accepted.
    // keyword_text must be an AppCompatTextView, or the call throws ClassCastException.
    return new ItemSearchRecommendBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.divider_view), rootView.findViewById(R.id.keyword_text));
  }
}
