/*
 * Binds the discount detail page. inflate builds the layout with no parent, and bind looks up
 * every child by ID. bind also wraps four included layouts in their own bindings: the chart and
 * the no-data, loading and network-error pages. The constructor stores each argument in a final
 * field and checks nothing, so bind's argument order is all that ties each ID to its field. Views
 * inside the included layouts are reached through those nested bindings, for example
 * chartLayout.lineChart, rather than as fields of their own.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dortatia.browse_sdk.R;

public final class FragmentDiscountDetailBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final LinearLayout couponLayout;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView originalPriceText;

    @NonNull
    public final LinearLayout tabLayout;

    @NonNull
    public final LinearLayout priceLayout;

    @NonNull
    public final View shadowView;

    @NonNull
    public final LinearLayout filterLayout;

    /**
     * Bound to rel_title_compare. It is unrelated to the contentLayout fields of the nested
     * state-page bindings, which are the roots of those pages; noDataLayout.contentLayout and this
     * field are different views.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * Filled from good_detail_tab_text, the sixth argument of bind, and not from an ID of its own.
     * Text written through remainText therefore lands on the details tab title.
     */
    @NonNull
    public final TextView remainText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView priceText;

    /**
     * skuList (sku_list) and recyclerView (recycler_view) are both RecyclerView, so only their
     * positions in bind keep each adapter on its own list.
     */
    @NonNull
    public final RecyclerView skuList;

    /**
     * A nested binding whose root is the view with ID net_error_layout. Its getRoot and
     * contentLayout both return that view, which callers show or hide.
     */
    @NonNull
    public final com.dortatia.browse_sdk.databinding.DetailNetnoBinding netErrorLayout;

    @NonNull
    public final Button buyButton;

    @NonNull
    public final TextView discountText;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RelativeLayout emptyLayout;

    /**
     * Built by ActivityLinechartBinding.bind from the chart_layout view, so the chart and its
     * title are chartLayout.lineChart and chartLayout.title. A missing chart_layout makes that
     * bind throw NullPointerException.
     */
    @NonNull
    public final com.dortatia.browse_sdk.databinding.ActivityLinechartBinding chartLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView saleTimeText;

    /**
     * Wraps the view found as no_data_layout. If the ID is missing, DetailDatanoBinding.bind gets
     * null and stores it in both of its fields without throwing.
     */
    @NonNull
    public final com.dortatia.browse_sdk.databinding.DetailDatanoBinding noDataLayout;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView moreText;

    @NonNull
    public final LinearLayout sortLayout;

    /**
     * Wraps loading_layout the same way. Its root and contentLayout are the same view.
     */
    @NonNull
    public final com.dortatia.browse_sdk.databinding.DetailLodingdataBinding loadingLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final View lineView;

    @NonNull
    public final TextView hintText;

    /**
     * The details tab title. It is the same view as remainText: the page's code reaches that tab
     * under both names.
     */
    @NonNull
    public final TextView goodDetailTabText;

    /**
     * Parameter order is unrelated to field order and must be followed exactly by callers. Many
     * parameters share a type: eleven TextView, six LinearLayout, five RelativeLayout besides the
     * root, five View and two RecyclerView. Swapping any two of the same type compiles but binds
     * the wrong view. For example, passing skuList where recyclerView is expected fills the wrong
     * list. The header, content and bottom layouts are the commodity, compare and details tabs
     * (rel_title_commodity, rel_title_compare, rel_title_details), and backButton is
     * discount_bt_back: the click handler switches on those IDs.
     */
    public FragmentDiscountDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull com.dortatia.browse_sdk.databinding.ActivityLinechartBinding chartLayout,
            @NonNull AppCompatImageView backButton, @NonNull Button buyButton,
            @NonNull TextView originalPriceText, @NonNull TextView remainText, @NonNull TextView unitText,
            @NonNull ImageView imageView, @NonNull TextView priceText, @NonNull RecyclerView skuList,
            @NonNull NestedScrollView scrollView, @NonNull LinearLayout couponLayout,
            @NonNull TextView discountText, @NonNull TextView subtitleText, @NonNull RecyclerView recyclerView,
            @NonNull com.dortatia.browse_sdk.databinding.DetailDatanoBinding noDataLayout,
            @NonNull com.dortatia.browse_sdk.databinding.DetailLodingdataBinding loadingLayout,
            @NonNull com.dortatia.browse_sdk.databinding.DetailNetnoBinding netErrorLayout,
            @NonNull LinearLayout infoLayout, @NonNull LinearLayout footerLayout,
            @NonNull LinearLayout tabLayout, @NonNull LinearLayout priceLayout,
            @NonNull LinearLayout filterLayout, @NonNull LinearLayout sortLayout,
            @NonNull RelativeLayout headerLayout, @NonNull RelativeLayout contentLayout,
            @NonNull RelativeLayout emptyLayout, @NonNull RelativeLayout bottomLayout,
            @NonNull TextView saleTimeText, @NonNull TextView titleText, @NonNull TextView countText,
            @NonNull TextView moreText, @NonNull TextView hintText, @NonNull View dividerTop,
            @NonNull View shadowView, @NonNull View dividerBottom, @NonNull View divider,
            @NonNull View lineView, @NonNull ViewPager pager, @NonNull TextView goodDetailTabText) {
        // Only assigns; no argument is checked, so any null that bind passes in is kept in its
        // field.
        this.rootView = rootView;
        this.backButton = backButton;
        this.imageView = imageView;
        this.pager = pager;
        this.headerLayout = headerLayout;
        this.couponLayout = couponLayout;
        this.dividerTop = dividerTop;
        this.infoLayout = infoLayout;
        this.footerLayout = footerLayout;
        this.originalPriceText = originalPriceText;
        this.tabLayout = tabLayout;
        this.priceLayout = priceLayout;
        this.shadowView = shadowView;
        this.filterLayout = filterLayout;
        this.contentLayout = contentLayout;
        this.remainText = remainText;
        this.unitText = unitText;
        this.priceText = priceText;
        this.skuList = skuList;
        this.netErrorLayout = netErrorLayout;
        this.buyButton = buyButton;
        this.discountText = discountText;
        this.scrollView = scrollView;
        this.emptyLayout = emptyLayout;
        this.chartLayout = chartLayout;
        this.subtitleText = subtitleText;
        this.saleTimeText = saleTimeText;
        this.noDataLayout = noDataLayout;
        this.dividerBottom = dividerBottom;
        this.titleText = titleText;
        this.bottomLayout = bottomLayout;
        this.recyclerView = recyclerView;
        this.countText = countText;
        this.moreText = moreText;
        this.sortLayout = sortLayout;
        this.loadingLayout = loadingLayout;
        this.divider = divider;
        this.lineView = lineView;
        this.hintText = hintText;
        this.goodDetailTabText = goodDetailTabText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiscountDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is inflated unattached, and its layout_ attributes are ignored because no
        // parent is given.
        return bind(inflater.inflate(R.layout.fragment_discount_detail, null, false));
    }

    @NonNull
    public static FragmentDiscountDetailBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right, so ActivityLinechartBinding.bind runs first. If
        // chart_layout is absent, it throws NullPointerException before any other view is found.
        // The three state-page binds only cast, so a missing no_data_layout gives a binding with
        // null fields instead of an error. Each plain findViewById is generic and takes its
        // parameter's type, so an ID whose view has another type throws ClassCastException.
        // good_detail_tab_text is looked up twice: once in the remainText slot and once last.
        return new FragmentDiscountDetailBinding((RelativeLayout) rootView,
                ActivityLinechartBinding.bind(rootView.findViewById(R.id.chart_layout)),
                rootView.findViewById(R.id.discount_bt_back),
                rootView.findViewById(R.id.buy_button),
                rootView.findViewById(R.id.original_price_text),
                rootView.findViewById(R.id.good_detail_tab_text),
                rootView.findViewById(R.id.unit_text), rootView.findViewById(R.id.image_view),
                rootView.findViewById(R.id.price_text), rootView.findViewById(R.id.sku_list),
                rootView.findViewById(R.id.scroll_view), rootView.findViewById(R.id.coupon_layout),
                rootView.findViewById(R.id.discount_text),
                rootView.findViewById(R.id.subtitle_text),
                rootView.findViewById(R.id.recycler_view),
                DetailDatanoBinding.bind(rootView.findViewById(R.id.no_data_layout)),
                DetailLodingdataBinding.bind(rootView.findViewById(R.id.loading_layout)),
                DetailNetnoBinding.bind(rootView.findViewById(R.id.net_error_layout)),
                rootView.findViewById(R.id.info_layout), rootView.findViewById(R.id.footer_layout),
                rootView.findViewById(R.id.tab_layout), rootView.findViewById(R.id.price_layout),
                rootView.findViewById(R.id.filter_layout), rootView.findViewById(R.id.sort_layout),
                rootView.findViewById(R.id.rel_title_commodity),
                rootView.findViewById(R.id.rel_title_compare),
                rootView.findViewById(R.id.empty_layout),
                rootView.findViewById(R.id.rel_title_details),
                rootView.findViewById(R.id.sale_time_text), rootView.findViewById(R.id.title_text),
                rootView.findViewById(R.id.count_text), rootView.findViewById(R.id.more_text),
                rootView.findViewById(R.id.hint_text), rootView.findViewById(R.id.divider_top),
                rootView.findViewById(R.id.shadow_view), rootView.findViewById(R.id.divider_bottom),
                rootView.findViewById(R.id.divider), rootView.findViewById(R.id.line_view),
                rootView.findViewById(R.id.pager),
                rootView.findViewById(R.id.good_detail_tab_text));
    }
}
