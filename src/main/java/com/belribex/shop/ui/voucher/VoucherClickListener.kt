package com.belribex.shop.ui.voucher

import android.view.View
import com.belribex.shop.databinding.FragmentVoucherBinding
import com.belribex.shop.utils.TrackUtils
import com.fendador.browse.bean.DataBean
import com.fendador.browse.listener.OnPrivacyCheckClickListener
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ReportManager

/**
 * Tap on the user-subsidy card: opens its first coupon the way the daily-life cards open theirs,
 * reports the tap with the coupon's user type and requests the coupon's click tracking.
 */
internal class VoucherClickListener(
    private val fragment: VoucherFragment,
    private val binding: FragmentVoucherBinding,
    private val data: DataBean,
    private val userType: Int?
) : OnPrivacyCheckClickListener() {
    override fun onPrivacyAgree(v: View?) {
        fragment.openDp(binding.root.context, data)
        ReportManager.reportFunctionClick(
            ButtonEnum.VOUCHER_DOUYIN_ID.id,
            ButtonEnum.VOUCHER_DOUYIN_ID.nameCn,
            userType = userType?.toString(),
            pageId = fragment.pageType().pageId,
            tabId = fragment.tabId()
        )
        TrackUtils.clickTrack(data.coupons?.get(0)?.tracks)
    }
}
