/*
 * Cancel listener that forwards the shared IntRef, fragment and dialog to a static handler chosen
 * by type. A type of 0 goes to CompareGoodsDetailFragment.onSkuDialogDismissed, and any other
 * value goes to GoodsDetailFragment.onSkuDialogDismiss.
 */
package com.belribex.shop.ui.discount

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.fendador.browse.ui.discount.GoodsDetailFragment
import kotlin.jvm.internal.Ref

class DialogCancelListener(
    val oldState: Ref.IntRef,
    val fragment: Fragment, val type: Int
) :
    DialogInterface.OnCancelListener {

    override fun onCancel(di: DialogInterface) {
        when (type) {
            // The fragment's class must match type, or the cast throws ClassCastException inside
            // onCancel.
            0 -> CompareGoodsDetailFragment.onSkuDialogDismissed(
                oldState,
                fragment as CompareGoodsDetailFragment,
                di
            )
            else -> GoodsDetailFragment.onSkuDialogDismiss(
                oldState,
                fragment as GoodsDetailFragment,
                di
            )
        }
    }

}
