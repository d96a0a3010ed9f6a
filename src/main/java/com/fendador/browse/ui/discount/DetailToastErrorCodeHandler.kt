/*
 * Shows the load-failure toast for any error code; code and message are not used.
 */
package com.fendador.browse.ui.discount

import com.fendador.browse.utils.ToastUtil
import com.dortatia.browse_sdk.StringIds

internal class DetailToastErrorCodeHandler(
    private val fragment: GoodsDetailFragment
) : (Int?, String?) -> Unit {
    override fun invoke(code: Int?, message: String?) {
        ToastUtil.showShort(fragment.resources.getString(StringIds.hint_fail_load))
    }
}
