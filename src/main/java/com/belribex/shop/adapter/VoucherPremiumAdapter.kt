/*
 * Shows coupons in a two-column list, binding entries that have an href as voucher cards and
 * entries without one as loading placeholders. Both item kinds set their main view to one shared
 * height, computed once from the device width. The hosting fragment is cast to optional tracking
 * and dialog interfaces, and when it implements them each bind reports an exposure and each agreed
 * click reports a click. DataItem picks its image background and Glide animation from a flag set
 * through onAnimConfigChange.
 */
package com.belribex.shop.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belribex.shop.databinding.ItemVoucherPremiumBinding
import com.belribex.shop.databinding.ItemVoucherPremiumLoadingBinding
import com.belribex.shop.listener.OnVoucherClickListener
import com.fendador.apps.R
import com.fendador.browse.adapter.BaseRvAdapter
import com.fendador.browse.bean.Coupon
import com.fendador.browse.listener.OnAnimConfigChangeListener
import com.fendador.browse.listener.ScaleTouchListener
import com.fendador.browse.obus.impl.ObusDialogImpl
import com.fendador.browse.obus.impl.ObusListItemExposeImpl
import com.fendador.browse.utils.DeviceUtil
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.GlideUtils

class VoucherPremiumAdapter(
    fragment: Fragment, list: MutableList<Coupon>
) : BaseRvAdapter<Coupon>(
    fragment.requireActivity(),
    list,
    fragment
) {

    private var listItemExposeImpl: ObusListItemExposeImpl? = null
    private var obusDialogImpl: ObusDialogImpl? = null

    init {
        // The safe casts give null when the fragment lacks the interface, which turns every later
        // tracking or dialog call into a no-op through ?.
        listItemExposeImpl = fragment as? ObusListItemExposeImpl
        obusDialogImpl = fragment as? ObusDialogImpl
    }

    /**
     * -1 marks the height as not yet computed; after the first call the cached value is reused for
     * every item.
     */
    private var mItemHeight = -1
    private fun getItemHeight(context: Context): Int {
        // Example: if deviceWidth is 1080 and dp2px(32) returns 96, the height is (1080 - 96) / 2
        // = 492 px.
        if (mItemHeight <= 0) {
            val horizontal = DpTool.dp2px(32, context)
            // 两列
            mItemHeight = (DeviceUtil.deviceWidth - horizontal) / 2
        }
        return mItemHeight
    }

    override fun createDataItem(context: Context, topPaddingOffset: Int): BaseItem<Coupon, *> {
        return DataItem(this, context, topPaddingOffset, getItemHeight(context))
    }

    override fun createLoadingItem(context: Context, topPaddingOffset: Int): BaseItem<Coupon, *> {
        return LoadingItem(topPaddingOffset, getItemHeight(context))
    }

    override fun getTopPaddingOffset(context: Context): Int {
        return 6
    }

    override fun getItemViewType(bean: Coupon): Int {
        // A coupon whose href is null is treated as a loading placeholder rather than a clickable
        // voucher.
        return if (bean.href == null) BaseRvAdapter.TYPE_LOADING else BaseRvAdapter.TYPE_DATA
    }

    class DataItem(
        val adapter: VoucherPremiumAdapter,
        context: Context,
        topPaddingOffset: Int,
        val itemHeight: Int
    ) : BaseItem<Coupon, ItemVoucherPremiumBinding>(topPaddingOffset), OnAnimConfigChangeListener {

        private var mSizeLarge = -1
        private var mSizeMini = -1

        init {
            mSizeLarge = context.resources.getDimensionPixelSize(R.dimen.text_large_price)
            mSizeMini = context.resources.getDimensionPixelSize(R.dimen.text_title)
        }

        override fun createItemView(
            layout: LayoutInflater,
            parent: ViewGroup
        ): ItemVoucherPremiumBinding {
            return ItemVoucherPremiumBinding.inflate(layout, parent, false)
        }


        /**
         * Until onAnimConfigChange is called, images load without animation on a white background.
         */
        private var mLoadImageWithAnim = false
        override fun onAnimConfigChange(loadImageWithAnim: Boolean) {
            mLoadImageWithAnim = loadImageWithAnim
        }

        @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
        override fun onBind(binding: ItemVoucherPremiumBinding, position: Int, item: Coupon) {
            // The exposure is reported on every bind, so a row that scrolls back into view reports
            // again.
            adapter.listItemExposeImpl?.listItemExposeTrack(position, item)
            val params = binding.ivIcon.layoutParams
            params.height = itemHeight
            // Assigning layoutParams back is what makes the view take on the new height.
            binding.ivIcon.layoutParams = params

            // Only the first material's url is used; with null or empty mats, null is passed to
            // GlideUtils.
            var url: String? = null
            val mats = item.mats
            if (!mats.isNullOrEmpty()) {
                url = mats[0].url
            }
            binding.ivIcon.setBackgroundResource(if (mLoadImageWithAnim) R.color.loading_light_bg else R.color.white)
            GlideUtils.loadImage(binding.ivIcon, url, mLoadImageWithAnim)

            //缩放点击效果
            binding.ivIcon.setOnTouchListener(ScaleTouchListener())
            val clickLinkUrl = item.href
            val appInfo = item.appInfo

            val startTime = item.startTime
            val endTime = item.endTime
            // A new listener is created on each bind, so it holds this bind's position and item
            // rather than those of an earlier use of the recycled view.
            binding.root.setOnClickListener(object : OnVoucherClickListener(clickLinkUrl,appInfo,startTime,endTime,adapter.obusDialogImpl) {
                override fun onPrivacyAgree(v: View?) {
                    // super runs first so the base click behaviour still happens, and the click is
                    // tracked only once privacy agreement has been given.
                    super.onPrivacyAgree(v)
                    adapter.listItemExposeImpl?.itemCLickTrack(position, item)
                }
            })

        }

    }

    class LoadingItem(topPaddingOffset: Int, val itemHeight: Int) :
        BaseItem<Coupon, ItemVoucherPremiumLoadingBinding>(topPaddingOffset) {

        override fun createItemView(
            layout: LayoutInflater,
            parent: ViewGroup
        ): ItemVoucherPremiumLoadingBinding {
            return ItemVoucherPremiumLoadingBinding.inflate(layout, parent, false)
        }

        override fun onBind(
            binding: ItemVoucherPremiumLoadingBinding,
            position: Int,
            item: Coupon
        ) {
            // The placeholder takes the same height as a data card, so swapping in real data does
            // not change the row size.
            val params = binding.vContent.layoutParams
            params.height = itemHeight
            binding.vContent.layoutParams = params
        }
    }


}
