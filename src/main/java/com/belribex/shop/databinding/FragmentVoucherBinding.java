/*
 * Holds references to the views of a voucher screen, including two nested loading bindings, an
 * empty state, an error state, a list, a refresh layout, text fields and a pager. Unlike the other
 * screen bindings here, it has no inflate or bind, so whoever creates it must find every view and
 * pass it in the order the constructor lists. getRoot returns the outer RelativeLayout the caller
 * supplied.
 */
package com.belribex.shop.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fendador.browse.widget.MySmartRefreshLayout;
import com.fendador.browse.widget.NetHintView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentVoucherBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * flContent is a LinearLayoutCompat in this class, not a FrameLayout as in
   * FragmentDiscountBinding.
   */
  @NonNull
  public final LinearLayoutCompat flContent;

  @NonNull
  public final LinearLayoutCompat secondLayout;

  /**
   * thirdLayout is a plain LinearLayout, while the other numbered layouts are LinearLayoutCompat,
   * so a different view type has to be passed here.
   */
  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final LinearLayoutCompat fourthLayout;

  @NonNull
  public final LinearLayoutCompat fifthLayout;

  @NonNull
  public final MagicIndicator miMenu;

  /**
   * dyLoadingBinding and lifeLoadingBinding are whole binding objects, so the caller must bind
   * those sub-layouts before calling the constructor.
   */
  @NonNull
  public final ItemVoucherDyLoadingBinding dyLoadingBinding;

  @NonNull
  public final ItemVoucherLifeLoadingBinding lifeLoadingBinding;

  /**
   * emptyLayout and errorLayout share the RelativeLayout type with rootView, so only their
   * argument position keeps them apart.
   */
  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final MySmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView originalPriceText;

  @NonNull
  public final AppCompatTextView useText;

  @NonNull
  public final AppCompatTextView expiryText;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final LinearLayoutCompat buttonLayout;

  @NonNull
  public final NetHintView netHintView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ViewPager2 vpContent;

  /**
   * The argument list holds seven AppCompatTextView, five LinearLayoutCompat, three RelativeLayout
   * and two AppCompatImageView parameters. Swapping two of the same type compiles but binds the
   * wrong view, and with no bind method here the order must be matched by hand at each call.
   */
  public FragmentVoucherBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayoutCompat flContent,
      @NonNull LinearLayoutCompat secondLayout, @NonNull LinearLayout thirdLayout,
      @NonNull LinearLayoutCompat fourthLayout, @NonNull LinearLayoutCompat fifthLayout,
      @NonNull MagicIndicator miMenu, @NonNull ItemVoucherDyLoadingBinding dyLoadingBinding,
      @NonNull ItemVoucherLifeLoadingBinding lifeLoadingBinding, @NonNull RelativeLayout emptyLayout,
      @NonNull RelativeLayout errorLayout, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatImageView firstImage, @NonNull AppCompatImageView secondImage,
      @NonNull MySmartRefreshLayout refreshLayout, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView priceText,
      @NonNull AppCompatTextView originalPriceText, @NonNull AppCompatTextView useText,
      @NonNull AppCompatTextView expiryText, @NonNull AppCompatTextView amountText,
      @NonNull LinearLayoutCompat buttonLayout, @NonNull NetHintView netHintView,
      @NonNull View dividerView, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.flContent = flContent;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.miMenu = miMenu;
    this.dyLoadingBinding = dyLoadingBinding;
    this.lifeLoadingBinding = lifeLoadingBinding;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.recyclerView = recyclerView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.useText = useText;
    this.expiryText = expiryText;
    this.amountText = amountText;
    this.buttonLayout = buttonLayout;
    this.netHintView = netHintView;
    this.dividerView = dividerView;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns rootView, the RelativeLayout, and not constraintLayout or refreshLayout.
    return rootView;
  }

}
