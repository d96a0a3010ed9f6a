/*
 * Throwable callback that ignores the error and shows the short load-failure toast, but only while
 * the fragment's activity reference still holds an activity.
 */
package com.belribex.shop.ui.discount

import com.fendador.apps.R
import com.fendador.browse.utils.ToastUtil

class LoadErrorToast(val fragment: CompareGoodsDetailFragment) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        fragment.mActivity?.get()?.apply {
            ToastUtil.showShort(fragment.resources.getString(R.string.hint_fail_load))
        }
    }
}
