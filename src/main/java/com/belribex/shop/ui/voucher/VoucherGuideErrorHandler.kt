/*
 * On a guide error, passes null to MainActivity.initGuide; other hosts are ignored.
 */
package com.belribex.shop.ui.voucher

import com.belribex.shop.MainActivity

internal class VoucherGuideErrorHandler(private val fragment: VoucherFragment) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        (fragment.activity as? MainActivity)?.initGuide(null)
    }
}
