/*
 * Fills the voucher card from the first coupon in the delivered data. It swaps the loading layout
 * for the card, sets the title and subtitle texts, loads the first image into the card, and
 * attaches touch and click handlers. The fragment's counter mTicketDyTypeBeanTag is read before
 * and raised after each fill.
 */
package com.belribex.shop.ui.voucher

import android.view.View
import com.bumptech.glide.Glide
import com.belribex.shop.utils.TrackUtils
import com.fendador.browse.bean.DataBean
import com.fendador.browse.listener.ScaleTouchListener
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ReportManager

internal class VoucherFillAction(private val fragment: VoucherFragment) : (DataBean) -> Unit {
    override fun invoke(data: DataBean) {
        // Without a binding nothing is drawn and the counter stays unchanged.
        val mViewBinding = fragment.mBinding ?: return
        // A null or empty coupon list leaves the screen as it was and does not count as a
        // delivery.
        if (!data.coupons.isNullOrEmpty() && data.coupons?.size != 0) {
            mViewBinding.dyLoadingBinding.rootLayout.visibility = View.GONE
            mViewBinding.emptyLayout.visibility = View.VISIBLE
            // A null title or subtitle keeps whatever text the view already shows.
            data.coupons?.get(0)?.title?.let {
                mViewBinding.amountText.text = it
            }
            data.coupons?.get(0)?.subTitle?.let {
                mViewBinding.expiryText.text = it
            }
            data.coupons?.get(0)?.mats?.firstOrNull()?.url?.let {
                val activity = fragment.requireActivity()
                Glide.with(activity).asBitmap().load(it).into(VoucherImageCallback(mViewBinding))
            }
            mViewBinding.emptyLayout.setOnTouchListener(ScaleTouchListener())
            mViewBinding.emptyLayout.setOnClickListener(VoucherClickListener(fragment, mViewBinding, data, data.coupons?.get(0)?.userType))
            // The first delivery is not reported; later ones are exposed
            if (fragment.mTicketDyTypeBeanTag != 0) {
                ReportManager.reportVoucherUIExpose(ButtonEnum.VOUCHER_DOUYIN_ID.id, userType = data.coupons?.get(0)?.userType?.toString(), pageId = fragment.pageType()?.pageId, tabId = fragment.tabId())
                TrackUtils.exposeTrack(data.coupons?.get(0)?.tracks)
            }
            // Raised after the check, so the first fill sees 0 and leaves 1, and the second fill
            // reports.
            fragment.mTicketDyTypeBeanTag++
        }
    }
}
