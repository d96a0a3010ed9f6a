/*
 * Reacts to an error code by showing the no-data layout and hiding the network-error, empty and
 * loading layouts; code and message are not read.
 */
package com.fendador.browse.ui.discount

import android.view.View

internal class DetailErrorCodeHandler(
    private val fragment: GoodsDetailFragment
) : (Int?, String?) -> Unit {
    override fun invoke(code: Int?, message: String?) {
        with(fragment.mBinding) {
            noDataLayout?.root?.visibility = View.VISIBLE
            netErrorLayout?.root?.visibility = View.GONE
            emptyLayout?.visibility = View.GONE
            loadingLayout?.root?.visibility = View.GONE
        }
    }
}
