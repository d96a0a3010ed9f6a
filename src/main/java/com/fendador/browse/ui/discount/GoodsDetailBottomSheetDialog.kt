package com.fendador.browse.ui.discount

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dortatia.browse_sdk.R2

class GoodsDetailBottomSheetDialog(context: Context, private val fragment: GoodsDetailFragment, theme: Int) : BottomSheetDialog(context, theme) {
    override fun show() {
        // The sheet view is looked up only after super.show(), once the dialog content exists.
        super.show()
        val bottomSheet = findViewById<View>(R2.design_bottom_sheet) as FrameLayout?
        if (bottomSheet != null) {
            // -1 is MATCH_PARENT, so the sheet fills its parent's height.
            bottomSheet!!.getLayoutParams().height = -1
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            val screenHeight = fragment.getAppScreenHeight(fragment.requireActivity())
            // Fall back to a fixed peek height when the screen height is unknown
            behavior!!.setPeekHeight(if (screenHeight <= 0) 3000 else screenHeight)
            // 3 = expanded
            behavior!!.setState(3)
        }
    }
}
