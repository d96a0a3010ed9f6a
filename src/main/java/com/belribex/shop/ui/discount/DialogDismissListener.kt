/*
 * Dismiss listener that routes the list, fragment, shared IntRef and dialog to a static
 * compare-dialog handler picked by type. A type of 0 goes to CompareGoodsDetailFragment, and
 * anything else goes to GoodsDetailFragment.
 */
package com.belribex.shop.ui.discount

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.fendador.browse.ui.discount.GoodsDetailFragment
import kotlin.jvm.internal.Ref

class DialogDismissListener(
    val list: List<String>, val fragment: Fragment,
    val oldState: Ref.IntRef, val type: Int
) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        when (type) {
            // A fragment of the wrong class for type throws ClassCastException at this cast.
            0 -> CompareGoodsDetailFragment.onCompareDialogDismiss(
                list,
                fragment as CompareGoodsDetailFragment,
                oldState,
                di
            )
            else -> GoodsDetailFragment.onCompareDialogClosed(
                list,
                fragment as GoodsDetailFragment,
                oldState,
                di
            )
        }
    }

}
