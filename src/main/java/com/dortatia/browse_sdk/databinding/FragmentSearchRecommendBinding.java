/*
 * Binds the fragment_search_recommend layout. inflate creates the tree, and bind casts its root to
 * RelativeLayout and looks up the recycler and the title line by ID. The constructor keeps all
 * three in final fields.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dortatia.browse_sdk.R;

public final class FragmentSearchRecommendBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recommendRecycler;

  @NonNull
  public final View titleLine;

  /**
   * recommendRecycler must be a RecyclerView, but titleLine accepts any View. Keep the two in this
   * order; only the first slot is type-checked strictly.
   */
  public FragmentSearchRecommendBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recommendRecycler, @NonNull View titleLine) {
    this.rootView = rootView;
    this.recommendRecycler = recommendRecycler;
    this.titleLine = titleLine;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching, so the returned view is the layout root, not parent.
    // addView below does the attaching when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchRecommendBinding bind(@NonNull View rootView) {
    // A root that is not a RelativeLayout, or a recommend_recycler view that is not a
    // RecyclerView, throws ClassCastException here.
    return new FragmentSearchRecommendBinding((RelativeLayout) rootView,
        rootView.findViewById(R.id.recommend_recycler), rootView.findViewById(R.id.title_line));
  }
}
