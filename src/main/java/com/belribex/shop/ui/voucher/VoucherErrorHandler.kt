/*
 * On any error, shows the loading layout and hides the voucher layout; nothing happens while the
 * binding is null.
 */
package com.belribex.shop.ui.voucher

internal class VoucherErrorHandler(private val fragment: VoucherFragment) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        fragment.mBinding?.dyLoadingBinding?.rootLayout?.visibility = android.view.View.VISIBLE
        fragment.mBinding?.emptyLayout?.visibility = android.view.View.GONE
    }
}
