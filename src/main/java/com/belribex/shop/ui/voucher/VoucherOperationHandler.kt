/*
 * Hands operation data to MainActivity.initOperationBean when the fragment's host is a
 * MainActivity; otherwise it does nothing.
 */
package com.belribex.shop.ui.voucher

import com.belribex.shop.MainActivity
import com.fendador.browse.bean.DataBean

internal class VoucherOperationHandler(private val fragment: VoucherFragment) : (DataBean) -> Unit {
    override fun invoke(operation: DataBean) {
        (fragment.activity as? MainActivity)?.initOperationBean(operation)
    }
}
