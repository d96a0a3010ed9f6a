/*
 * Forwards delivered guide data to initGuide, only when the fragment's activity is a MainActivity.
 */
package com.belribex.shop.ui.voucher

import com.belribex.shop.MainActivity
import com.fendador.browse.bean.DataBean

internal class VoucherGuideHandler(private val fragment: VoucherFragment) : (DataBean) -> Unit {
    override fun invoke(guide: DataBean) {
        (fragment.activity as? MainActivity)?.initGuide(guide)
    }
}
