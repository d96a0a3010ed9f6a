/*
 * Shows the load-failure toast for any throwable, where DetailThrowableHandler changes layout
 * visibility instead.
 */
package com.fendador.browse.ui.discount

import com.fendador.browse.utils.ToastUtil
import com.dortatia.browse_sdk.StringIds

internal class DetailToastThrowableHandler(
    private val fragment: GoodsDetailFragment
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        ToastUtil.showShort(fragment.resources.getString(StringIds.hint_fail_load))
    }
}
