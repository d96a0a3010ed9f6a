/*
 * Failure callback that shows a short load-failure toast on every call, ignoring the code and
 * message and not checking how the page was entered.
 */
package com.fendador.browse.ui.discount

import com.fendador.browse.utils.ToastUtil
import com.dortatia.browse_sdk.StringIds

internal class LoadFailedToastHandler(private val fragment: GoodsDetailFragment) :
    (Int?, String?) -> Unit {
    override operator fun invoke(code: Int?, message: String?) {
        ToastUtil.showShort(
            fragment.resources.getString(
                StringIds.hint_fail_load))
    }
}
