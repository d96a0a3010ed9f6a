/*
 * On any failure code and message, both ignored, shows the loading layout and hides the voucher
 * layout if the binding exists.
 */
package com.belribex.shop.ui.voucher

internal class VoucherFailureHandler(private val fragment: VoucherFragment) : (Int?, String?) -> Unit {
    override fun invoke(code: Int?, message: String?) {
        fragment.mBinding?.dyLoadingBinding?.rootLayout?.visibility = android.view.View.VISIBLE
        fragment.mBinding?.emptyLayout?.visibility = android.view.View.GONE
    }
}
