/*
 * Shows the same short load-failure toast for a failure reported as code and message; both
 * arguments are ignored.
 */
package com.belribex.shop.ui.discount

import android.widget.Toast
import com.fendador.apps.R

class CompareGoodsDetailFailToastHandler(
    private val fragment: CompareGoodsDetailFragment
) : Function2<Int?, String?, Unit> {
    override fun invoke(code: Int?, message: String?) {
        Toast.makeText(
            fragment.context,
            fragment.resources.getString(R.string.hint_fail_load),
            Toast.LENGTH_SHORT
        ).show()
    }

}
