/*
 * Throwable callback that shows a short load-failure toast on every call, without inspecting the
 * throwable or checking how the page was entered.
 */
package com.fendador.browse.ui.discount

import com.fendador.browse.utils.ToastUtil
import com.dortatia.browse_sdk.StringIds

internal class ThrowableToastHandler(private val fragment: GoodsDetailFragment) :
    (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        ToastUtil.showShort(
            fragment.resources.getString(
                StringIds.hint_fail_load))
    }
}
