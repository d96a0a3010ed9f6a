/*
 * Failure callback taking a code and message that shows a short load-failure toast only when the
 * fragment's isNormalEnterPage flag is set; both arguments go unused.
 */
package com.fendador.browse.ui.discount

import com.fendador.browse.utils.ToastUtil
import com.dortatia.browse_sdk.StringIds

internal class LoadFailedNormalPageHandler(private val fragment: GoodsDetailFragment) :
    (Int?, String?) -> Unit {
    override operator fun invoke(code: Int?, message: String?) {
        if (fragment.isNormalEnterPage) {
            ToastUtil.showShort(
                fragment.resources.getString(
                    StringIds.hint_fail_load))
        }
    }
}
