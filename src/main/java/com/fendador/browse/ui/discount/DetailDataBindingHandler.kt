/*
 * Binds a loaded DataBean to the detail page's layouts. With no detail it shows only the no-data
 * layout; otherwise it shows the filter layout and passes the detail to initLocalData, and
 * questCount is incremented in both cases.
 */
package com.fendador.browse.ui.discount

import android.view.View
import com.fendador.browse.bean.DataBean
import com.dortatia.browse_sdk.ColorIds

internal class DetailDataBindingHandler(
    private val fragment: GoodsDetailFragment
) : (DataBean) -> Unit {
    override fun invoke(data: DataBean) {
        val detail = data.detail
        // Uses the same visibility set as DetailErrorCodeHandler, so a missing detail looks the
        // same as an error code.
        if (detail == null) {
            with(fragment.mBinding) {
                noDataLayout?.root?.visibility = View.VISIBLE
                netErrorLayout?.root?.visibility = View.GONE
                emptyLayout?.visibility = View.GONE
                loadingLayout?.root?.visibility = View.GONE
            }

        } else {
            with(fragment.mBinding) {
                emptyLayout?.setBackgroundColor(fragment.resources.getColor(ColorIds.detail_bg))
                filterLayout?.visibility = View.VISIBLE
            }
            fragment.initLocalData(detail)
        }
        // The detail answer is the first request: later prices come from the answers.
        fragment.questCount++
    }
}
