/*
 * Bottom sheet callback that writes the dragging state into a shared int holder, so code holding
 * the same Ref can see that a drag started.
 */
package com.fendador.browse.ui.discount

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.jvm.internal.Ref

class CompareSheetCallback(private val oldState: Ref.IntRef) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Only the dragging state is written; every other state leaves the holder with its
        // previous value.
        if (BottomSheetBehavior.STATE_DRAGGING == newState) {
            oldState.element = newState
        }
    }
}
