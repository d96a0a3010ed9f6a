/*
 * Bottom sheet dialog that, after showing, stretches its sheet to full height, sets a peek height
 * from the fragment's screen height, and opens the sheet expanded.
 */
package com.fendador.browse.ui.discount

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dortatia.browse_sdk.R2

class GoodsDetailBottomSheetDialog(context: Context, private val fragment: GoodsDetailFragment, theme: Int) : BottomSheetDialog(context, theme) {
    override fun show() {
        // The base show runs first, and the sheet container is looked up only after that; if it is
        // not found, nothing is resized.
        super.show()
        val bottomSheet = findViewById<View>(R2.design_bottom_sheet) as FrameLayout?
        if (bottomSheet != null) {
            // A MATCH_PARENT height lets the expanded sheet fill the window, not just wrap its
            // content.
            bottomSheet!!.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            val screenHeight = fragment.getAppScreenHeight(fragment.requireActivity())
            // Fall back to a fixed peek height when the screen height is unknown
            behavior!!.setPeekHeight(if (screenHeight <= 0) 3000 else screenHeight)
            behavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }
}
