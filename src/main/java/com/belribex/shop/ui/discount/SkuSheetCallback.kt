/*
 * Bottom sheet callback that stores STATE_DRAGGING in the shared IntRef once a drag begins, so
 * holders of the same reference can tell the sheet was dragged; slides and all other states leave
 * it unchanged.
 */
package com.belribex.shop.ui.discount

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.jvm.internal.Ref

class SkuSheetCallback(private val oldState: Ref.IntRef) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // 1: 拖动状态
        if (BottomSheetBehavior.STATE_DRAGGING == newState) {
            oldState.element = newState
            return
        }
    }
}
