/*
 * Throwable failure callback that shows the short load-failure toast only when the fragment's
 * isNormalEnterPage flag is set; the throwable itself is never inspected.
 */
package com.fendador.browse.ui.discount

import com.fendador.browse.utils.ToastUtil
import com.dortatia.browse_sdk.StringIds

internal class LoadFailedNormalPageThrowableHandler(private val fragment: GoodsDetailFragment) :
    (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        if (fragment.isNormalEnterPage) {
            ToastUtil.showShort(
                fragment.resources.getString(
                    StringIds.hint_fail_load))
        }
    }
}
