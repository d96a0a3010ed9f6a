/*
 * Reacts to a thrown failure by showing the network-error layout and hiding the no-data, empty and
 * loading layouts; the throwable is not read.
 */
package com.fendador.browse.ui.discount

import android.view.View

internal class DetailThrowableHandler(
    private val fragment: GoodsDetailFragment
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        with(fragment.mBinding) {
            netErrorLayout?.root?.visibility = View.VISIBLE
            noDataLayout?.root?.visibility = View.GONE
            emptyLayout?.visibility = View.GONE
            loadingLayout?.root?.visibility = View.GONE
        }

    }
}
