/*
 * Holds direct references to the views of the fragment_list layout, so callers reach them through
 * fields instead of repeated lookups. inflate builds the view tree from the layout resource,
 * optionally adds it to a parent, and hands the root to bind. bind finds each child by ID and
 * passes all ten views to the constructor. Every field is final and set once.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dortatia.browse_sdk.R;
import com.fendador.browse.widget.CustomRecyclerView;
import com.fendador.browse.widget.MySmartRefreshLayout;
import com.fendador.browse.widget.NetHintView;

public final class FragmentListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPrice;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llSortToolbar;

  @NonNull
  public final CustomRecyclerView rvMain;

  @NonNull
  public final MySmartRefreshLayout srlMain;

  @NonNull
  public final TextView tvComprehensive;

  @NonNull
  public final TextView tvSales;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final NetHintView vHint;

  /**
   * Arguments are stored in the order given. tvComprehensive, tvSales and tvPrice share one
   * type, so swapping two of them still compiles but binds the wrong view.
   */
  public FragmentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPrice, @NonNull ImageView ivArrow,
      @NonNull LinearLayout llSortToolbar, @NonNull CustomRecyclerView rvMain,
      @NonNull MySmartRefreshLayout srlMain, @NonNull TextView tvComprehensive,
      @NonNull TextView tvSales, @NonNull TextView tvPrice,
      @NonNull NetHintView vHint) {
    this.rootView = rootView;
    this.clPrice = clPrice;
    this.ivArrow = ivArrow;
    this.llSortToolbar = llSortToolbar;
    this.rvMain = rvMain;
    this.srlMain = srlMain;
    this.tvComprehensive = tvComprehensive;
    this.tvSales = tvSales;
    this.tvPrice = tvPrice;
    this.vHint = vHint;
  }

  /**
   * Returns rootView, the outer ConstraintLayout. This is the view to attach when placing the
   * screen in a parent.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the inflater only uses parent, if given, to build layout
    // params. Attaching is done below by addView, so bind always receives the layout's own root
    // and never the parent.
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    // rootView is cast to ConstraintLayout, so any other root throws ClassCastException. Each
    // findViewById result takes its type from the matching constructor parameter, so the ID order
    // must match the parameter order. For example, tv_sales is the eighth argument and lands in
    // tvSales; if a lookup returns a view of another class, the call throws ClassCastException.
    return new FragmentListBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.cl_price), rootView.findViewById(R.id.iv_arrow),
        rootView.findViewById(R.id.ll_sort_toolbar), rootView.findViewById(R.id.rv_main),
        rootView.findViewById(R.id.srl_main), rootView.findViewById(R.id.tv_comprehensive),
        rootView.findViewById(R.id.tv_sales), rootView.findViewById(R.id.tv_price),
        rootView.findViewById(R.id.v_hint));
  }
}
