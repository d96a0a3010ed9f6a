/*
 * Shows a list of coupon products with two row types: a product with a non-null href becomes a
 * full voucher row, and any other product becomes a loading placeholder. The voucher row fills in
 * the title and the after-coupon price, takes the first coupon's amount, text and time window, and
 * loads the first image. Its claim button changes between a claimed and an unclaimed look. A click
 * on it marks the product as claimed, saves that, and reports the click. Exposure tracking and
 * dialog handling come from the fragment, and only when it implements those interfaces.
 */
package com.belribex.shop.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.belribex.shop.databinding.ItemVoucherContentBinding
import com.belribex.shop.databinding.ItemVoucherContentLoadingBinding
import com.belribex.shop.listener.OnVoucherClickListener
import com.fendador.apps.R
import com.fendador.browse.adapter.BaseRvAdapter
import com.fendador.browse.bean.CouponProduct
import com.fendador.browse.listener.OnAnimConfigChangeListener
import com.fendador.browse.obus.impl.ObusDialogImpl
import com.fendador.browse.obus.impl.ObusListItemExposeImpl
import com.fendador.browse.utils.DataCacheUtils
import com.fendador.browse.utils.GlideUtils
import com.fendador.browse.utils.SpannableUtils
import com.fendador.browse.utils.ToastUtil

class VoucherContentAdapter(fragment: Fragment, list: List<CouponProduct>) :
    BaseRvAdapter<CouponProduct>(fragment.requireActivity(), list, fragment) {

    /**
     * Taken from the fragment once, at construction. It is null when the fragment does not
     * implement the interface, and then every tracking call below is skipped through a safe call.
     */
    var listItemExposeImpl: ObusListItemExposeImpl? = if (fragment is ObusListItemExposeImpl) {
        fragment
    } else {
        null
    }

    /**
     * Taken from the fragment in the same way, and passed into each row's click listener.
     */
    private var obusDialogImpl: ObusDialogImpl? = if (fragment is ObusDialogImpl) {
        fragment
    } else {
        null
    }

    override fun getTopPaddingOffset(context: Context): Int {
        return 6
    }

    override fun createDataItem(
        context: Context,
        topPaddingOffset: Int,
    ): BaseItem<CouponProduct, *> {
        return DataItem(this, context, topPaddingOffset)
    }

    override fun createLoadingItem(
        context: Context,
        topPaddingOffset: Int,
    ): BaseItem<CouponProduct, *> {
        return LoadingItem(topPaddingOffset)
    }

    /**
     * The href alone picks the row type, so a product that has no href is drawn as a loading
     * placeholder, whatever its other fields hold.
     */
    override fun getItemViewType(bean: CouponProduct): Int {
        return if (bean.href != null) {
            BaseRvAdapter.TYPE_DATA
        } else {
            BaseRvAdapter.TYPE_LOADING
        }
    }

    class DataItem(
        val adapter: VoucherContentAdapter,
        context: Context,
        topPaddingOffset: Int,
    ) :
        BaseItem<CouponProduct, ItemVoucherContentBinding>(topPaddingOffset),
        OnAnimConfigChangeListener {

        /**
         * Set through onAnimConfigChange and read only in onBind, so a change affects only rows
         * bound after it.
         */
        private var mLoadImageWithAnim = false

        private var mSizeLarge = -1
        private var mSizeMini = -1

        /**
         * Both pixel sizes are read once per row holder: the large one is for the integer part of
         * a price, and the mini one is for the currency sign, the decimals and the suffix.
         */
        init {
            mSizeLarge = context.resources.getDimensionPixelSize(R.dimen.text_large_price)
            mSizeMini = context.resources.getDimensionPixelSize(R.dimen.text_mini)
        }


        /**
         * Builds the currency sign, then the integer part, then the decimals with trailing zeros
         * removed, then the optional suffix. For example, "12.50" gives ¥, then 12, then .5;
         * "12.00" gives ¥12 with no dot. With more than one dot, as in "1.2.3", only the first
         * part is shown.
         */
        private fun getPriceText(
            price: String,
            endString: String? = null,
        ): SpannableStringBuilder {
            val spannableStringBuilder =
                SpannableUtils.createSpannable("¥", mSizeMini, isBold = true)
            val splitList = price.split(".")
            val priceInt = splitList[0]
            var priceFloat = ""
            if (splitList.size == 2) {
                priceFloat = replaceEndZero(splitList[1])
            }
            val spannableStringPriceInt =
                SpannableUtils.createSpannable(priceInt, mSizeLarge, isBold = true)
            spannableStringBuilder.append(spannableStringPriceInt)
            if (priceFloat.isNotEmpty()) {
                val spannableStringPriceFloat = SpannableUtils.createSpannable(".$priceFloat",
                    mSizeMini,
                    isBold = true)
                spannableStringBuilder.append(spannableStringPriceFloat)
            }
            if (endString != null) {
                val spannableStringEnd =
                    SpannableUtils.createSpannable(endString, mSizeMini)

                spannableStringBuilder.append(spannableStringEnd)
            }
            return spannableStringBuilder
        }

        // Strips trailing zeros from the fractional part of a price
        private fun replaceEndZero(priceFloat: String): String {
            var trimmed = priceFloat
            while (true) {
                if (trimmed.endsWith("0")) {
                    trimmed = trimmed.substring(0, trimmed.length - 1)
                } else {
                    return trimmed
                }
            }
        }


        @SuppressLint("SetTextI18n")
        fun updateGetUI(tv: TextView, isGet: Boolean) {
            if (isGet) {
                tv.text = "去使用"
                tv.setBackgroundResource(R.drawable.shape_to_use_bg)
                tv.setTextColor(ContextCompat.getColor(tv.context, R.color.text_red))
            } else {
                tv.text = "去领取"
                tv.setBackgroundResource(R.drawable.shape_buy_go_bg)
                tv.setTextColor(ContextCompat.getColor(tv.context, R.color.text_white))
            }
        }

        override fun onAnimConfigChange(loadImageWithAnim: Boolean) {
            mLoadImageWithAnim = loadImageWithAnim
        }

        override fun createItemView(
            layout: LayoutInflater,
            parent: ViewGroup,
        ): ItemVoucherContentBinding {
            return ItemVoucherContentBinding.inflate(layout, parent, false)
        }


        @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
        override fun onBind(binding: ItemVoucherContentBinding,
            position: Int,
            item: CouponProduct,
        ) {
            // Reported on every bind, so a row that scrolls back into view is reported again.
            adapter.listItemExposeImpl?.listItemExposeTrack(position, item)

            binding.tvTitle.text = item.title ?: ""

            val price = item.price

            // A null price becomes empty, and the row then shows only the currency sign and the
            // suffix.
            val spannableStringBuilderPrice = getPriceText(price ?: "", " 券后价")

            binding.tvPrice.text = spannableStringBuilderPrice

            var endTime = 0L
            var startTime = 0L

            val couponPrice: String
            val description: CharSequence

            val coupons = item.coupons
            // Only the first coupon is used. With no coupons, the start and end times stay 0, and
            // the coupon price shows only the currency sign.
            if (!coupons.isNullOrEmpty()) {
                couponPrice = coupons[0].couponPrice ?: ""
                description = coupons[0].description ?: ""
                startTime = coupons[0].startTime
                endTime = coupons[0].endTime
            } else {
                couponPrice = ""
                description = ""
            }

            val spannableStringBuilderCouponPrice = getPriceText(couponPrice)
            binding.tvCouponPrice.text = spannableStringBuilderCouponPrice

            binding.tvDescription.text = description
            // The description view is hidden when there is no text to show.
            binding.tvDescription.isVisible = description.isNotEmpty()


            val mats = item.mats
            // The first image URL, or null when the product has no images; either value is passed
            // on to GlideUtils.
            var imagePath = if (!mats.isNullOrEmpty()) {
                mats[0].url
            } else {
                null
            }
            binding.ivIcon.setBackgroundResource(if (mLoadImageWithAnim) {
                R.color.loading_light_bg
            } else {
                R.color.white
            })
            GlideUtils.loadImage(binding.ivIcon, imagePath, mLoadImageWithAnim)

            updateGetUI(binding.tvGet, item.isGet)

            //点击事件
            binding.tvGet.setOnClickListener(object : OnVoucherClickListener(
                href = item.href,
                appInfo = item.appInfo,
                startTime = startTime,
                endTime = endTime,
                obusDialogImpl = adapter.obusDialogImpl
            ) {

                // The claim runs at most once per product: the flag is set on the bean, the button
                // changes, the id is saved, and a toast shows. Click tracking runs on every call,
                // even after the claim.
                override fun beforeGoDeepLink(context: Context) {
                    if (!item.isGet) {
                        item.isGet = true
                        updateGetUI(binding.tvGet, true)
                        DataCacheUtils.saveVoucherGet(item.id)
                        ToastUtil.showShort("领券成功")
                    }
                    adapter.listItemExposeImpl?.itemCLickTrack(position, item)
                }
            })
        }
    }

    /**
     * Draws the placeholder layout. onBind is empty because a placeholder row shows no product
     * data.
     */
    class LoadingItem(topPaddingOffset: Int) :
        BaseItem<CouponProduct, ItemVoucherContentLoadingBinding>(topPaddingOffset) {

        override fun createItemView(
            layout: LayoutInflater,
            parent: ViewGroup
        ): ItemVoucherContentLoadingBinding {
            return ItemVoucherContentLoadingBinding.inflate(layout, parent, false)
        }

        override fun onBind(
            binding: ItemVoucherContentLoadingBinding,
            position: Int,
            item: CouponProduct
        ) {
        }
    }
}
