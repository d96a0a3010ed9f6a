/*
 * Ignores the throwable it receives, leaving the screen and host unchanged.
 */
package com.belribex.shop.ui.voucher

internal object VoucherOperationErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}
