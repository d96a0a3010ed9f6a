/*
 * Holds references to the views of the fragment_discount_compare_detail layout, including three
 * nested bindings for included sub-layouts. inflate builds the tree detached, adds it to the
 * parent only on request, and calls bind. bind finds each child by id under the root, turns the
 * three included views into their own binding objects, and passes everything to the constructor in
 * one long positional call. Because many parameters share a type, the order in bind, in the
 * constructor and in the assignments must stay aligned, or fields end up holding the wrong views.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;
import com.youth.banner.Banner;

public final class FragmentDiscountCompareDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * bind fills imageView from the id discount_bt_back, not from an id that matches the field name.
   */
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView brandText;

  @NonNull
  public final RecyclerView compareRecyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RecyclerView specRecyclerView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  /**
   * bind builds this nested binding by calling DetailDatanoBinding.bind on the view with id
   * no_data_binding, so its own fields are looked up inside that subtree.
   */
  @NonNull
  public final DetailDatanoBinding noDataBinding;

  /**
   * Built the same way from the view with id loading_data_binding.
   */
  @NonNull
  public final DetailLodingdataBinding loadingDataBinding;

  /**
   * Built the same way from the view with id no_net_binding.
   */
  @NonNull
  public final DetailNetnoBinding noNetBinding;

  @NonNull
  public final LinearLayout firstRowLayout;

  @NonNull
  public final LinearLayout secondRowLayout;

  @NonNull
  public final LinearLayout thirdRowLayout;

  @NonNull
  public final LinearLayout fourthRowLayout;

  @NonNull
  public final RelativeLayout firstItemLayout;

  /**
   * bind fills secondItemLayout, thirdItemLayout and fourthItemLayout from rel_title_commodity,
   * rel_title_compare and rel_title_details, while firstItemLayout comes from first_item_layout.
   */
  @NonNull
  public final RelativeLayout secondItemLayout;

  @NonNull
  public final RelativeLayout thirdItemLayout;

  @NonNull
  public final RelativeLayout fourthItemLayout;

  @NonNull
  public final TextView labelOneText;

  @NonNull
  public final TextView labelTwoText;

  @NonNull
  public final TextView labelThreeText;

  /**
   * tvPrice and tvSales sit among the label fields but are bound from tv_price and tv_sales.
   */
  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView labelFiveText;

  @NonNull
  public final TextView tvSales;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  /**
   * Bound from tv_price_mini and kept apart from tvPrice and priceText, which are two other
   * TextViews.
   */
  @NonNull
  public final TextView tvPriceMini;

  /**
   * Arguments are positional and many share a type: twelve TextView, five LinearLayout, five
   * RelativeLayout (rootLayout among them), two RecyclerView and three View parameters. Swapping
   * two of one type compiles but binds the wrong view, so keep this order matched to the
   * assignments below.
   */
  public FragmentDiscountCompareDetailBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView imageView,
      @NonNull TextView titleText, @NonNull Banner banner, @NonNull TextView priceText,
      @NonNull TextView nameText, @NonNull TextView brandText,
      @NonNull RecyclerView compareRecyclerView, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout contentLayout, @NonNull TextView countText,
      @NonNull RecyclerView specRecyclerView, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull DetailDatanoBinding noDataBinding,
      @NonNull DetailLodingdataBinding loadingDataBinding, @NonNull DetailNetnoBinding noNetBinding,
      @NonNull LinearLayout firstRowLayout, @NonNull LinearLayout secondRowLayout,
      @NonNull LinearLayout thirdRowLayout, @NonNull LinearLayout fourthRowLayout,
      @NonNull RelativeLayout firstItemLayout, @NonNull RelativeLayout secondItemLayout,
      @NonNull RelativeLayout thirdItemLayout, @NonNull RelativeLayout fourthItemLayout,
      @NonNull TextView labelOneText, @NonNull TextView labelTwoText,
      @NonNull TextView labelThreeText, @NonNull TextView tvPrice,
      @NonNull TextView labelFiveText, @NonNull TextView tvSales, @NonNull View dividerOne,
      @NonNull View dividerTwo, @NonNull View dividerThree,
      @NonNull TextView tvPriceMini) {
    // Each assignment follows the parameter order exactly, and every field keeps the reference it
    // was given.
    this.rootLayout = rootLayout;
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.titleText = titleText;
    this.banner = banner;
    this.priceText = priceText;
    this.nameText = nameText;
    this.brandText = brandText;
    this.compareRecyclerView = compareRecyclerView;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.countText = countText;
    this.specRecyclerView = specRecyclerView;
    this.horizontalScrollView = horizontalScrollView;
    this.noDataBinding = noDataBinding;
    this.loadingDataBinding = loadingDataBinding;
    this.noNetBinding = noNetBinding;
    this.firstRowLayout = firstRowLayout;
    this.secondRowLayout = secondRowLayout;
    this.thirdRowLayout = thirdRowLayout;
    this.fourthRowLayout = fourthRowLayout;
    this.firstItemLayout = firstItemLayout;
    this.secondItemLayout = secondItemLayout;
    this.thirdItemLayout = thirdItemLayout;
    this.fourthItemLayout = fourthItemLayout;
    this.labelOneText = labelOneText;
    this.labelTwoText = labelTwoText;
    this.labelThreeText = labelThreeText;
    this.tvPrice = tvPrice;
    this.labelFiveText = labelFiveText;
    this.tvSales = tvSales;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.tvPriceMini = tvPriceMini;
  }

  /**
   * Returns rootLayout, the outer RelativeLayout, not scrollView or contentLayout.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentDiscountCompareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent with attachToRoot false gives the root layout params from the parent without
    // attaching it, so it is added at most once, below.
    View root = inflater.inflate(R.layout.fragment_discount_compare_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountCompareDetailBinding bind(@NonNull View rootView) {
    // The root must be a RelativeLayout or the cast throws ClassCastException. The three included
    // layouts are bound before they are passed in, so the constructor receives binding objects for
    // them rather than views. Every argument has to stay in constructor order.
    return new FragmentDiscountCompareDetailBinding((RelativeLayout) rootView,
        rootView.findViewById(R.id.constraint_layout), rootView.findViewById(R.id.discount_bt_back),
        rootView.findViewById(R.id.title_text), rootView.findViewById(R.id.banner),
        rootView.findViewById(R.id.price_text), rootView.findViewById(R.id.name_text),
        rootView.findViewById(R.id.brand_text), rootView.findViewById(R.id.compare_recycler_view),
        rootView.findViewById(R.id.scroll_view), rootView.findViewById(R.id.content_layout),
        rootView.findViewById(R.id.count_text), rootView.findViewById(R.id.spec_recycler_view),
        rootView.findViewById(R.id.horizontal_scroll_view),
        DetailDatanoBinding.bind(rootView.findViewById(R.id.no_data_binding)),
        DetailLodingdataBinding.bind(rootView.findViewById(R.id.loading_data_binding)),
        DetailNetnoBinding.bind(rootView.findViewById(R.id.no_net_binding)),
        rootView.findViewById(R.id.first_row_layout), rootView.findViewById(R.id.second_row_layout),
        rootView.findViewById(R.id.third_row_layout), rootView.findViewById(R.id.fourth_row_layout),
        rootView.findViewById(R.id.first_item_layout),
        rootView.findViewById(R.id.rel_title_commodity),
        rootView.findViewById(R.id.rel_title_compare),
        rootView.findViewById(R.id.rel_title_details), rootView.findViewById(R.id.label_one_text),
        rootView.findViewById(R.id.label_two_text), rootView.findViewById(R.id.label_three_text),
        rootView.findViewById(R.id.tv_price), rootView.findViewById(R.id.label_five_text),
        rootView.findViewById(R.id.tv_sales), rootView.findViewById(R.id.divider_one),
        rootView.findViewById(R.id.divider_two), rootView.findViewById(R.id.divider_three),
        rootView.findViewById(R.id.tv_price_mini));
  }
}
