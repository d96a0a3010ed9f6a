/*
 * Callback that ignores the status and message and shows the short load-failure toast, but only
 * while the fragment's activity reference is still set.
 */
package com.belribex.shop.ui.discount

import com.fendador.apps.R
import com.fendador.browse.utils.ToastUtil

class LoadFailToast(val fragment: CompareGoodsDetailFragment) : (Int?, String?) -> Unit {

    override fun invoke(status: Int?, msg: String?) {
        fragment.mActivity?.get()?.apply {
            ToastUtil.showShort(fragment.resources.getString(R.string.hint_fail_load))
        }
    }
}
