/*
 * Shows a short load-failure toast on the fragment's context when a Throwable arrives; the
 * throwable itself is ignored.
 */
package com.belribex.shop.ui.discount

import android.widget.Toast
import com.fendador.apps.R

class CompareGoodsDetailErrorToastHandler(
    private val fragment: CompareGoodsDetailFragment
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        Toast.makeText(
            fragment.context,
            fragment.resources.getString(R.string.hint_fail_load),
            Toast.LENGTH_SHORT
        ).show()
    }

}
