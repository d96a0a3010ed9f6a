/*
 * Bottom sheet dialog that, once shown, stretches its sheet container to full height and opens it
 * expanded. The peek height comes from the fragment's screen height for its activity, so nothing
 * beyond the height change happens while that activity reference is empty.
 */
package com.belribex.shop.ui.discount

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.fendador.apps.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * compare dialog
 * */
class CompareBottomSheetDialog(context: Context, val fragment: CompareGoodsDetailFragment) :
    BottomSheetDialog(context, R.style.fendador_bottom_sheet_dialog_cus) {

    override fun show() {
        super.show()

        findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { sheet ->
            sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            val behavior = BottomSheetBehavior.from(sheet)
            fragment.mActivity?.get()?.apply {
                val mHeight = fragment.getAppScreenHeight(this)
                // A non-positive screen height falls back to 3000, so a result of 0 gives a peek
                // height of 3000.
                behavior.setPeekHeight(if (mHeight > 0) mHeight else 3000)
                // 3: 展开状态
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }
}
